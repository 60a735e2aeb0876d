/*
 * Binds the activity_user_faculty layout: a ConstraintLayout root plus five children, a back
 * ImageView, a Button, the faculty EditText with its LinearLayout parent, and a LinearLayout bar.
 * The inflate overloads end in bind, which looks up the children in order and builds the immutable
 * instance, or throws with the name of the first missing id.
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

public final class ActivityUserFacultyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText faculty;

  @NonNull
  public final LinearLayout facultyParent;

  /**
   * Declared as LinearLayout, so the view under userFacultyBar must be one or its lookup in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout userFacultyBar;

  /**
   * Stores the arguments unchecked; only bind calls it, after every lookup has proved non-null.
   */
  private ActivityUserFacultyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull Button button, @NonNull EditText faculty,
      @NonNull LinearLayout facultyParent, @NonNull LinearLayout userFacultyBar) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.button = button;
    this.faculty = faculty;
    this.facultyParent = facultyParent;
    this.userFacultyBar = userFacultyBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserFacultyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFacultyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached because attachToRoot true would return the parent instead of the layout
    // root that bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_user_faculty, parent, false);
    // Attaches by hand; passing true requires a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFacultyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id set.
    int id;
    // The checks run backImage, button, faculty, facultyParent, userFacultyBar, and the first null
    // breaks out with id still set to that view's id.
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

      id = R.id.faculty;
      EditText faculty = ViewBindings.findChildViewById(rootView, id);
      if (faculty == null) {
        break missingId;
      }

      id = R.id.facultyParent;
      LinearLayout facultyParent = ViewBindings.findChildViewById(rootView, id);
      if (facultyParent == null) {
        break missingId;
      }

      id = R.id.userFacultyBar;
      LinearLayout userFacultyBar = ViewBindings.findChildViewById(rootView, id);
      if (userFacultyBar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new ActivityUserFacultyBinding((ConstraintLayout) rootView, backImage, button, faculty,
          facultyParent, userFacultyBar);
    }
    // Converts the failed id to its resource name, such as one ending in id/faculty, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
