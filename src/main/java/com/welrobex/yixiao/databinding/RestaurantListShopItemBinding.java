/*
 * Wraps one inflated restaurant_list_shop_item layout rooted at a ConstraintLayout, and gives
 * typed access to its shop image and card, name, type, label, address, average and sales texts, a
 * sales container, a top container and a nested RecyclerView for products. The inflate overloads
 * inflate the layout and pass the root to bind. bind looks up ten children by id in alphabetical
 * field order and casts the root for restaurantListItemParent. It throws a NullPointerException
 * naming the first missing id, so a returned binding holds every view.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class RestaurantListShopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView restaurantListItemAddress;

  @NonNull
  public final TextView restaurantListItemAverage;

  @NonNull
  public final ImageView restaurantListItemImage;

  @NonNull
  public final CardView restaurantListItemImageParent;

  @NonNull
  public final TextView restaurantListItemLabel;

  @NonNull
  public final TextView restaurantListItemName;

  /**
   * Same ConstraintLayout as rootView. bind sets it from the cast root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout restaurantListItemParent;

  /**
   * Only the view is bound here. Any adapter or layout manager for the nested list has to be set
   * by the caller.
   */
  @NonNull
  public final RecyclerView restaurantListItemProduct;

  @NonNull
  public final TextView restaurantListItemSales;

  @NonNull
  public final LinearLayout restaurantListItemSalesParent;

  @NonNull
  public final TextView restaurantListItemType;

  /**
   * Unlike restaurantListItemParent, this is a real child found by id, so it can trigger the
   * missing-id error.
   */
  @NonNull
  public final LinearLayout topParent;

  private RestaurantListShopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView restaurantListItemAddress, @NonNull TextView restaurantListItemAverage,
      @NonNull ImageView restaurantListItemImage,
      @NonNull CardView restaurantListItemImageParent,
      @NonNull TextView restaurantListItemLabel, @NonNull TextView restaurantListItemName,
      @NonNull ConstraintLayout restaurantListItemParent,
      @NonNull RecyclerView restaurantListItemProduct, @NonNull TextView restaurantListItemSales,
      @NonNull LinearLayout restaurantListItemSalesParent, @NonNull TextView restaurantListItemType,
      @NonNull LinearLayout topParent) {
    this.rootView = rootView;
    this.restaurantListItemAddress = restaurantListItemAddress;
    this.restaurantListItemAverage = restaurantListItemAverage;
    this.restaurantListItemImage = restaurantListItemImage;
    this.restaurantListItemImageParent = restaurantListItemImageParent;
    this.restaurantListItemLabel = restaurantListItemLabel;
    this.restaurantListItemName = restaurantListItemName;
    this.restaurantListItemParent = restaurantListItemParent;
    this.restaurantListItemProduct = restaurantListItemProduct;
    this.restaurantListItemSales = restaurantListItemSales;
    this.restaurantListItemSalesParent = restaurantListItemSalesParent;
    this.restaurantListItemType = restaurantListItemType;
    this.topParent = topParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantListShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantListShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand only when asked. parent must be non-null if attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.restaurant_list_shop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantListShopItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so that, after a break, the error below can name the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.restaurantListItemAddress;
      TextView restaurantListItemAddress = ViewBindings.findChildViewById(rootView, id);
      if (restaurantListItemAddress == null) {
        break missingId;
      }

      id = R.id.restaurantListItemAverage;
      TextView restaurantListItemAverage = ViewBindings.findChildViewById(rootView, id);
      if (restaurantListItemAverage == null) {
        break missingId;
      }

      id = R.id.restaurantListItemImage;
      ImageView restaurantListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (restaurantListItemImage == null) {
        break missingId;
      }

      id = R.id.restaurantListItemImageParent;
      CardView restaurantListItemImageParent = ViewBindings.findChildViewById(rootView, id);
      if (restaurantListItemImageParent == null) {
        break missingId;
      }

      id = R.id.restaurantListItemLabel;
      TextView restaurantListItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (restaurantListItemLabel == null) {
        break missingId;
      }

      id = R.id.restaurantListItemName;
      TextView restaurantListItemName = ViewBindings.findChildViewById(rootView, id);
      if (restaurantListItemName == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout fails here with
      // ClassCastException, after the first six views have been found.
      ConstraintLayout restaurantListItemParent = (ConstraintLayout) rootView;

      id = R.id.restaurantListItemProduct;
      RecyclerView restaurantListItemProduct = ViewBindings.findChildViewById(rootView, id);
      if (restaurantListItemProduct == null) {
        break missingId;
      }

      id = R.id.restaurantListItemSales;
      TextView restaurantListItemSales = ViewBindings.findChildViewById(rootView, id);
      if (restaurantListItemSales == null) {
        break missingId;
      }

      id = R.id.restaurantListItemSalesParent;
      LinearLayout restaurantListItemSalesParent = ViewBindings.findChildViewById(rootView, id);
      if (restaurantListItemSalesParent == null) {
        break missingId;
      }

      id = R.id.restaurantListItemType;
      TextView restaurantListItemType = ViewBindings.findChildViewById(rootView, id);
      if (restaurantListItemType == null) {
        break missingId;
      }

      // Last lookup. If it succeeds, all ten looked-up views are non-null.
      id = R.id.topParent;
      LinearLayout topParent = ViewBindings.findChildViewById(rootView, id);
      if (topParent == null) {
        break missingId;
      }

      // The constructor gets the same cast root twice, as rootView and as
      // restaurantListItemParent.
      return new RestaurantListShopItemBinding((ConstraintLayout) rootView,
          restaurantListItemAddress, restaurantListItemAverage, restaurantListItemImage,
          restaurantListItemImageParent, restaurantListItemLabel, restaurantListItemName,
          restaurantListItemParent, restaurantListItemProduct, restaurantListItemSales,
          restaurantListItemSalesParent, restaurantListItemType, topParent);
    }
    // Reports only the first missing view. For example, if both the label and the sales views are
    // absent, id is R.id.restaurantListItemLabel at the break and the sales lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
