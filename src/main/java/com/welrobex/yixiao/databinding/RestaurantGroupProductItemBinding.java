/*
 * Wraps one inflated restaurant_group_product_item layout and gives typed access to its title,
 * image, price, market price, discount and buy views. Callers get an instance from either inflate
 * overload, which inflates the layout and passes the root to bind. They can also call bind
 * directly on a view inflated elsewhere. bind looks up each child by id in a fixed order and stops
 * at the first one it cannot find, throwing a NullPointerException that names it. As a result, a
 * returned binding always holds every view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class RestaurantGroupProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemBuy;

  @NonNull
  public final TextView itemDiscount;

  @NonNull
  public final LinearLayout itemDiscountParent;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemMarketPrice;

  /**
   * Same object as rootView. bind assigns the cast root here instead of looking up a child, so
   * both fields point at one LinearLayout.
   */
  @NonNull
  public final LinearLayout itemParent;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private RestaurantGroupProductItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemBuy, @NonNull TextView itemDiscount,
      @NonNull LinearLayout itemDiscountParent, @NonNull ImageView itemImage,
      @NonNull TextView itemMarketPrice, @NonNull LinearLayout itemParent,
      @NonNull TextView itemPrice, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemBuy = itemBuy;
    this.itemDiscount = itemDiscount;
    this.itemDiscountParent = itemDiscountParent;
    this.itemImage = itemImage;
    this.itemMarketPrice = itemMarketPrice;
    this.itemParent = itemParent;
    this.itemPrice = itemPrice;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantGroupProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantGroupProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below. When a parent is given, LayoutInflater still uses
    // it to build the root's layout params.
    View root = inflater.inflate(R.layout.restaurant_group_product_item, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantGroupProductItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break out of the block, it still names the view that
    // was missing, for the error below.
    int id;
    missingId: {
      id = R.id.itemBuy;
      TextView itemBuy = ViewBindings.findChildViewById(rootView, id);
      if (itemBuy == null) {
        break missingId;
      }

      id = R.id.itemDiscount;
      TextView itemDiscount = ViewBindings.findChildViewById(rootView, id);
      if (itemDiscount == null) {
        break missingId;
      }

      id = R.id.itemDiscountParent;
      LinearLayout itemDiscountParent = ViewBindings.findChildViewById(rootView, id);
      if (itemDiscountParent == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemMarketPrice;
      TextView itemMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemMarketPrice == null) {
        break missingId;
      }

      // The root itself serves as itemParent. The cast throws ClassCastException if rootView is
      // not a LinearLayout.
      LinearLayout itemParent = (LinearLayout) rootView;

      id = R.id.itemPrice;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new RestaurantGroupProductItemBinding((LinearLayout) rootView, itemBuy,
          itemDiscount, itemDiscountParent, itemImage, itemMarketPrice,
          itemParent, itemPrice, itemTitle);
    }
    // Reached only through a break. For example, if itemImage is absent, the first four lookups
    // run and id equals R.id.itemImage at the break, so the message carries that resource's full
    // name. The views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
