/*
 * Binds the views of the activity_order_group_detail layout to final fields, following the same
 * inflate-then-bind path as the other binding classes. Both inflate methods end in bind, which
 * looks up sixteen ids under the root in a fixed order and throws on the first one that is
 * missing. Only a fully resolved layout produces an instance, so every public field is non-null
 * once it is built.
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

public final class ActivityOrderGroupDetailBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout so getRoot can return it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView numberView;

  @NonNull
  public final TextView orderNo;

  @NonNull
  public final TextView orderPaytype;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView priceView2;

  /**
   * bind requires the view with this id to be an ImageView; nothing here loads an image into it.
   */
  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final TextView qrcodeNumber;

  @NonNull
  public final LinearLayout qrcodeParent;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView tipView;

  /**
   * Private, so every instance passes through bind's checks first; it only stores the sixteen
   * references and the root.
   */
  private ActivityOrderGroupDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull ImageView backImage, @NonNull ImageView imageView,
      @NonNull TextView nameView, @NonNull TextView numberView, @NonNull TextView orderNo,
      @NonNull TextView orderPaytype, @NonNull TextView orderTime, @NonNull TextView priceView,
      @NonNull TextView priceView2, @NonNull ImageView qrcode, @NonNull TextView qrcodeNumber,
      @NonNull LinearLayout qrcodeParent, @NonNull TextView statusView, @NonNull TextView timeView,
      @NonNull TextView tipView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.backImage = backImage;
    this.imageView = imageView;
    this.nameView = nameView;
    this.numberView = numberView;
    this.orderNo = orderNo;
    this.orderPaytype = orderPaytype;
    this.orderTime = orderTime;
    this.priceView = priceView;
    this.priceView2 = priceView2;
    this.qrcode = qrcode;
    this.qrcodeNumber = qrcodeNumber;
    this.qrcodeParent = qrcodeParent;
    this.statusView = statusView;
    this.timeView = timeView;
    this.tipView = tipView;
  }

  /**
   * Returns the same root object bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only so the inflater can build layout params; attaching is done by hand
   * afterward, so a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityOrderGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOrderGroupDetailBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw, and id still holds the id that failed. For
    // example, if priceView is found but priceView2 is not, the message names priceView2 and the
    // later ids are never checked.
    missingId: {
      id = R.id.actionBar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.numberView;
      TextView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.orderNo;
      TextView orderNo = ViewBindings.findChildViewById(rootView, id);
      if (orderNo == null) {
        break missingId;
      }

      id = R.id.orderPaytype;
      TextView orderPaytype = ViewBindings.findChildViewById(rootView, id);
      if (orderPaytype == null) {
        break missingId;
      }

      id = R.id.orderTime;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.priceView2;
      TextView priceView2 = ViewBindings.findChildViewById(rootView, id);
      if (priceView2 == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.qrcodeNumber;
      TextView qrcodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeNumber == null) {
        break missingId;
      }

      id = R.id.qrcodeParent;
      LinearLayout qrcodeParent = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeParent == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tipView;
      TextView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, checked only
      // after all lookups pass.
      return new ActivityOrderGroupDetailBinding((ConstraintLayout) rootView, actionBar, backImage,
          imageView, nameView, numberView, orderNo, orderPaytype, orderTime, priceView, priceView2,
          qrcode, qrcodeNumber, qrcodeParent, statusView, timeView, tipView);
    }
    // Converts the failing numeric id into its resource name; only the first missing id is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
