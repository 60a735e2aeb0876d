/*
 * Gives typed access to the views of the activity_user_grade layout. inflate reads the layout
 * without attaching it, can add it to a parent, and hands the root to bind. bind looks up a back
 * image, a button, an editable grade field, its row and a bar by id, then passes them to the
 * private constructor. A missing child stops bind with a NullPointerException that names that id,
 * so a returned binding holds five non-null views plus the root.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class ActivityUserGradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText grade;

  @NonNull
  public final LinearLayout gradeParent;

  @NonNull
  public final LinearLayout userGradeBar;

  private ActivityUserGradeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull Button button, @NonNull EditText grade, @NonNull LinearLayout gradeParent,
      @NonNull LinearLayout userGradeBar) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.button = button;
    this.grade = grade;
    this.gradeParent = gradeParent;
    this.userGradeBar = userGradeBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent, and bind
    // must receive that root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserGradeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if grade is absent, backImage and button resolve, then id is set to R.id.grade, the
    // lookup gives null and control jumps to the throw with that id.
    missingId: {
      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.grade;
      EditText grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.gradeParent;
      LinearLayout gradeParent = ViewBindings.findChildViewById(rootView, id);
      if (gradeParent == null) {
        break missingId;
      }

      id = R.id.userGradeBar;
      LinearLayout userGradeBar = ViewBindings.findChildViewById(rootView, id);
      if (userGradeBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityUserGradeBinding((ConstraintLayout) rootView, backImage, button, grade,
          gradeParent, userGradeBar);
    }
    // Turns the numeric id into its package:id/entry resource name so the message points at the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
