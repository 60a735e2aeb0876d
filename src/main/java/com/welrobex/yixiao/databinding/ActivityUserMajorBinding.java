/*
 * Gives typed access to the views of the activity_user_major layout: a back image, a button, an
 * editable major field with its row, and a bar. inflate reads the layout without attaching it and
 * passes the root to bind. bind looks each view up by id and builds the instance only if all five
 * exist; otherwise it throws a NullPointerException that names the first missing id.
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

public final class ActivityUserMajorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText major;

  @NonNull
  public final LinearLayout majorParent;

  @NonNull
  public final LinearLayout userMajorBar;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ActivityUserMajorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull Button button, @NonNull EditText major, @NonNull LinearLayout majorParent,
      @NonNull LinearLayout userMajorBar) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.button = button;
    this.major = major;
    this.majorParent = majorParent;
    this.userMajorBar = userMajorBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserMajorBinding inflate(@NonNull LayoutInflater inflater) {
    // This is detached inflation with no parent, which leaves the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserMajorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which is what bind needs. Because addView is
    // called by hand below, attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_user_major, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserMajorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: with every view present except userMajorBar, the first four lookups pass, id ends
    // as R.id.userMajorBar, and the throw names it.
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

      id = R.id.major;
      EditText major = ViewBindings.findChildViewById(rootView, id);
      if (major == null) {
        break missingId;
      }

      id = R.id.majorParent;
      LinearLayout majorParent = ViewBindings.findChildViewById(rootView, id);
      if (majorParent == null) {
        break missingId;
      }

      id = R.id.userMajorBar;
      LinearLayout userMajorBar = ViewBindings.findChildViewById(rootView, id);
      if (userMajorBar == null) {
        break missingId;
      }

      return new ActivityUserMajorBinding((ConstraintLayout) rootView, backImage, button, major,
          majorParent, userMajorBar);
    }
    // Converts the id to its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
