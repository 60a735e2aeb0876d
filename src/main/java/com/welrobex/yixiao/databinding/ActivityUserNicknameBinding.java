/*
 * Gives typed access to the views of the activity_user_nickname layout: a back image, a button, an
 * editable nickname field, its row and a bar. Both inflate overloads read the layout detached and
 * pass the root to bind. bind resolves each view by id and returns an instance only when all five
 * are found; otherwise it throws a NullPointerException naming the first missing id.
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

/**
 * Same shape as ActivityUserGradeBinding, with nickname in place of grade; the root is exposed
 * only through getRoot.
 */
public final class ActivityUserNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText nickname;

  @NonNull
  public final LinearLayout nicknameParent;

  @NonNull
  public final LinearLayout userNicknameBar;

  private ActivityUserNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull Button button, @NonNull EditText nickname,
      @NonNull LinearLayout nicknameParent, @NonNull LinearLayout userNicknameBar) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.button = button;
    this.nickname = nickname;
    this.nicknameParent = nicknameParent;
    this.userNicknameBar = userNicknameBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call returns the inflated root because attachToRoot is false. Attaching it afterwards
    // through addView requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserNicknameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if nicknameParent is missing, id advances through backImage, button and nickname,
    // is R.id.nicknameParent at the break, and that name ends up in the exception.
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

      id = R.id.nickname;
      EditText nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nicknameParent;
      LinearLayout nicknameParent = ViewBindings.findChildViewById(rootView, id);
      if (nicknameParent == null) {
        break missingId;
      }

      id = R.id.userNicknameBar;
      LinearLayout userNicknameBar = ViewBindings.findChildViewById(rootView, id);
      if (userNicknameBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root view is not a ConstraintLayout.
      return new ActivityUserNicknameBinding((ConstraintLayout) rootView, backImage, button,
          nickname, nicknameParent, userNicknameBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
