/*
 * Gives typed access to the views of the activity_user_number layout: a back image, a button, an
 * editable studentnumber field, its row and a bar. inflate reads the layout without attaching it
 * and passes the root to bind. bind finds each view by id and builds the instance only when all
 * five exist; a missing one ends bind with a NullPointerException naming its id.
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

public final class ActivityUserNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Button button;

  /**
   * This is an EditText here, whereas ActivityUserInfoBinding binds a TextView under the
   * studentnumber id.
   */
  @NonNull
  public final EditText studentnumber;

  @NonNull
  public final LinearLayout studentnumberParent;

  @NonNull
  public final LinearLayout userNumberBar;

  /**
   * Only bind calls this, after its lookups have ruled out null for every argument.
   */
  private ActivityUserNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull Button button, @NonNull EditText studentnumber,
      @NonNull LinearLayout studentnumberParent, @NonNull LinearLayout userNumberBar) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.button = button;
    this.studentnumber = studentnumber;
    this.studentnumberParent = studentnumberParent;
    this.userNumberBar = userNumberBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout root, which is what bind needs. parent
    // must be non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_user_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserNumberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if only the button is missing, backImage resolves, id is R.id.button at the break,
    // and the message names button even though the later views were never checked.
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

      id = R.id.studentnumber;
      EditText studentnumber = ViewBindings.findChildViewById(rootView, id);
      if (studentnumber == null) {
        break missingId;
      }

      id = R.id.studentnumberParent;
      LinearLayout studentnumberParent = ViewBindings.findChildViewById(rootView, id);
      if (studentnumberParent == null) {
        break missingId;
      }

      id = R.id.userNumberBar;
      LinearLayout userNumberBar = ViewBindings.findChildViewById(rootView, id);
      if (userNumberBar == null) {
        break missingId;
      }

      return new ActivityUserNumberBinding((ConstraintLayout) rootView, backImage, button,
          studentnumber, studentnumberParent, userNumberBar);
    }
    // Maps the id to its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
