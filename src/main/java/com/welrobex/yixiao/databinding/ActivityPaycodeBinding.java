/*
 * Binds the back image, title text, code image and bar of the activity_paycode layout to final
 * fields. Both inflate methods end in bind, which looks up the four ids in a fixed order and
 * throws, naming the first missing id, so a built instance never holds a null view.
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

public final class ActivityPaycodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView iconTitle;

  @NonNull
  public final ImageView paycode;

  @NonNull
  public final LinearLayout paycodeBar;

  private ActivityPaycodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull TextView iconTitle, @NonNull ImageView paycode, @NonNull LinearLayout paycodeBar) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.iconTitle = iconTitle;
    this.paycode = paycode;
    this.paycodeBar = paycodeBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaycodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; the root is added by hand afterward,
   * so attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static ActivityPaycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_paycode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaycodeBinding bind(@NonNull View rootView) {
    int id;
    // Every break skips the return and reaches the throw with id still set to the failing lookup.
    // For example, if paycode is missing, paycodeBar is never checked and the message names
    // paycode.
    missingId: {
      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iconTitle;
      TextView iconTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconTitle == null) {
        break missingId;
      }

      id = R.id.paycode;
      ImageView paycode = ViewBindings.findChildViewById(rootView, id);
      if (paycode == null) {
        break missingId;
      }

      id = R.id.paycodeBar;
      LinearLayout paycodeBar = ViewBindings.findChildViewById(rootView, id);
      if (paycodeBar == null) {
        break missingId;
      }

      // Reached only when all four views were found; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new ActivityPaycodeBinding((ConstraintLayout) rootView, backImage, iconTitle, paycode,
          paycodeBar);
    }
    // Turns the failing id back into its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
