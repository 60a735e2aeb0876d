/*
 * Binds the activity_restaurant_group_product layout to twenty typed fields, including a Banner
 * from an outside library alongside standard text, image, linear and list views. Either inflate
 * overload builds the view tree and passes its root to bind, which resolves the ids one by one and
 * hands them to the private constructor. A single absent id stops binding with a
 * NullPointerException carrying that id's resource name, so no object ever exists with a missing
 * view. Instances carry no state beyond these references and the ConstraintLayout root returned by
 * getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;
import com.youth.banner.Banner;

/**
 * The constructor is private and bind checks every reference first, so all twenty public fields
 * are non-null for the life of the instance and cannot be reassigned.
 */
public final class ActivityRestaurantGroupProductBinding implements ViewBinding {
  /**
   * Reachable from outside only through getRoot; the override narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  /**
   * The binding only stores this view; the lookup in bind expects a Banner, or a subclass of it,
   * under R.id.bannerView.
   */
  @NonNull
  public final Banner bannerView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final LinearLayout button;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView discountView;

  @NonNull
  public final TextView discountView2;

  @NonNull
  public final LinearLayout discountViewParent;

  @NonNull
  public final LinearLayout discountViewParent2;

  @NonNull
  public final TextView knowView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView priceView2;

  @NonNull
  public final TextView priceView3;

  @NonNull
  public final TextView priceView4;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView salesView;

  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final LinearLayout view2;

  @NonNull
  public final LinearLayout view3;

  private ActivityRestaurantGroupProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull Banner bannerView, @NonNull LinearLayout bottom,
      @NonNull LinearLayout button, @NonNull TextView contentView, @NonNull TextView discountView,
      @NonNull TextView discountView2, @NonNull LinearLayout discountViewParent,
      @NonNull LinearLayout discountViewParent2, @NonNull TextView knowView,
      @NonNull TextView nameView, @NonNull TextView priceView, @NonNull TextView priceView2,
      @NonNull TextView priceView3, @NonNull TextView priceView4,
      @NonNull RecyclerView recyclerView, @NonNull TextView salesView, @NonNull LinearLayout view1,
      @NonNull LinearLayout view2, @NonNull LinearLayout view3) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.bannerView = bannerView;
    this.bottom = bottom;
    this.button = button;
    this.contentView = contentView;
    this.discountView = discountView;
    this.discountView2 = discountView2;
    this.discountViewParent = discountViewParent;
    this.discountViewParent2 = discountViewParent2;
    this.knowView = knowView;
    this.nameView = nameView;
    this.priceView = priceView;
    this.priceView2 = priceView2;
    this.priceView3 = priceView3;
    this.priceView4 = priceView4;
    this.recyclerView = recyclerView;
    this.salesView = salesView;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestaurantGroupProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without any parent, so the caller is left to place getRoot() in a container, and
    // the root's XML layout_ attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestaurantGroupProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than parent,
    // which is what bind needs; parent only contributes LayoutParams of its own kind.
    View root = inflater.inflate(R.layout.activity_restaurant_group_product, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // root is attached before bind runs, so a bind failure still leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestaurantGroupProductBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block turns twenty null checks into one exit path: each break skips the
    // constructor call and lands on the error code after the block, with id set by the step that
    // failed.
    missingId: {
      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.bannerView;
      // The generic lookup infers Banner from this declaration; a view of a different class under
      // this id would surface as ClassCastException here, not as the missing-view error.
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.button;
      LinearLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.contentView;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.discountView;
      TextView discountView = ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      id = R.id.discountView2;
      TextView discountView2 = ViewBindings.findChildViewById(rootView, id);
      if (discountView2 == null) {
        break missingId;
      }

      id = R.id.discountViewParent;
      // Views hidden with GONE or INVISIBLE are still in the tree and are found; only ids absent
      // from the inflated layout reach the break.
      LinearLayout discountViewParent = ViewBindings.findChildViewById(rootView, id);
      if (discountViewParent == null) {
        break missingId;
      }

      id = R.id.discountViewParent2;
      LinearLayout discountViewParent2 = ViewBindings.findChildViewById(rootView, id);
      if (discountViewParent2 == null) {
        break missingId;
      }

      id = R.id.knowView;
      TextView knowView = ViewBindings.findChildViewById(rootView, id);
      if (knowView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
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

      id = R.id.priceView3;
      TextView priceView3 = ViewBindings.findChildViewById(rootView, id);
      if (priceView3 == null) {
        break missingId;
      }

      id = R.id.priceView4;
      TextView priceView4 = ViewBindings.findChildViewById(rootView, id);
      if (priceView4 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.salesView;
      TextView salesView = ViewBindings.findChildViewById(rootView, id);
      if (salesView == null) {
        break missingId;
      }

      id = R.id.view1;
      LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      LinearLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      LinearLayout view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Runs only after every lookup returned non-null; the cast requires the inflated root to be
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityRestaurantGroupProductBinding((ConstraintLayout) rootView, backImage,
          bannerView, bottom, button, contentView, discountView, discountView2, discountViewParent,
          discountViewParent2, knowView, nameView, priceView, priceView2, priceView3, priceView4,
          recyclerView, salesView, view1, view2, view3);
    }
    // getResourceName gives the full package:type/entry form. If view3 were missing, the message
    // would end in "com.welrobex.yixiao:id/view3".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in a fixed order, so when several views are absent, only the first in that
    // order, starting at backImage, is named in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
