/*
 * Gives an activity direct, typed access to the views of the activity_user_spread_code layout: the
 * bar, the avatar and back images, the copy and download rows, the nickname text and the qrcode
 * image and its container. inflate builds the view tree, and bind walks the eight required ids in
 * order, stopping at the first that cannot be found. A successful bind stores each view once in a
 * final field. Failure raises a NullPointerException whose message carries that id's resource
 * name.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class ActivityUserSpreadCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout copyLayout;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final LinearLayout qrcodeLayout;

  /**
   * Only bind calls this constructor, after confirming each view is non-null. The three ImageView
   * and four LinearLayout parameters must stay in the same order as bind passes them.
   */
  private ActivityUserSpreadCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull ImageView avatar, @NonNull ImageView backImage,
      @NonNull LinearLayout copyLayout, @NonNull LinearLayout downloadLayout,
      @NonNull TextView nickname, @NonNull ImageView qrcode, @NonNull LinearLayout qrcodeLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.avatar = avatar;
    this.backImage = backImage;
    this.copyLayout = copyLayout;
    this.downloadLayout = downloadLayout;
    this.nickname = nickname;
    this.qrcode = qrcode;
    this.qrcodeLayout = qrcodeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSpreadCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root view gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSpreadCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; doing so would make it return the parent instead of
    // this layout's root. Manual attachment below needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_user_spread_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSpreadCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order fixes which id is reported when more than one view is absent: the
      // earliest in this sequence wins.
      id = R.id.actionBar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.copyLayout;
      LinearLayout copyLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyLayout == null) {
        break missingId;
      }

      id = R.id.downloadLayout;
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.qrcode;
      // The qrcode view must be an ImageView in the layout for this typed assignment to hold.
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.qrcodeLayout;
      LinearLayout qrcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root must itself be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityUserSpreadCodeBinding((ConstraintLayout) rootView, actionBar, avatar,
          backImage, copyLayout, downloadLayout, nickname, qrcode, qrcodeLayout);
    }
    // id still holds the value from the lookup that broke out. For example, a missing copyLayout
    // yields its package:type/entry name, and downloadLayout onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
