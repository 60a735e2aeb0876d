/*
 * Exposes the settings layout's five required children, four LinearLayout rows and a back
 * ImageView, as final typed fields under a ConstraintLayout root. Both inflate overloads inflate
 * the layout detached and pass its root to bind, which may also be used on an existing tree. bind
 * checks aboutUsBar, agreement, backImage, logout and privacy in that order and builds the binding
 * only if every one is present, otherwise reporting the first missing id in a
 * NullPointerException.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aboutUsBar;

  @NonNull
  public final LinearLayout agreement;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout logout;

  @NonNull
  public final LinearLayout privacy;

  /**
   * Arguments follow the alphabetical field order; four share the LinearLayout type, so a swapped
   * pair would compile and silently bind the wrong row.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aboutUsBar, @NonNull LinearLayout agreement,
      @NonNull ImageView backImage, @NonNull LinearLayout logout, @NonNull LinearLayout privacy) {
    this.rootView = rootView;
    this.aboutUsBar = aboutUsBar;
    this.agreement = agreement;
    this.backImage = backImage;
    this.logout = logout;
    this.privacy = privacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the caller places the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only lets it create layout params for the root; attaching, when asked
    // for, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With agreement missing, say, the break comes right after its lookup and id still equals
    // R.id.agreement.
    missingId: {
      id = R.id.aboutUsBar;
      LinearLayout aboutUsBar = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsBar == null) {
        break missingId;
      }

      id = R.id.agreement;
      LinearLayout agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.logout;
      LinearLayout logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.privacy;
      LinearLayout privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      return new ActivitySettingBinding((ConstraintLayout) rootView, aboutUsBar, agreement,
          backImage, logout, privacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
