/*
 * Wraps one inflated restaurant_list_product_item layout, exposing the root as
 * restaurantListProductItem together with its image, name and price views. The inflate overloads
 * inflate the layout and give the root to bind. bind first casts the root, then looks up image,
 * name and price in that order. It throws a NullPointerException naming the first id it cannot
 * find, so a returned binding never holds a null view.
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

public final class RestaurantListProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root, not through
   * an id lookup.
   */
  @NonNull
  public final LinearLayout restaurantListProductItem;

  @NonNull
  public final ImageView restaurantListProductItemImage;

  @NonNull
  public final TextView restaurantListProductItemName;

  @NonNull
  public final TextView restaurantListProductItemPrice;

  private RestaurantListProductItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout restaurantListProductItem,
      @NonNull ImageView restaurantListProductItemImage,
      @NonNull TextView restaurantListProductItemName,
      @NonNull TextView restaurantListProductItemPrice) {
    this.rootView = rootView;
    this.restaurantListProductItem = restaurantListProductItem;
    this.restaurantListProductItemImage = restaurantListProductItemImage;
    this.restaurantListProductItemName = restaurantListProductItemName;
    this.restaurantListProductItemPrice = restaurantListProductItemPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantListProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantListProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and attaching happens below only when asked. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.restaurant_list_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantListProductItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before id is first assigned, so a root that is not a LinearLayout fails with
      // ClassCastException, not with the missing-id error.
      LinearLayout restaurantListProductItem = (LinearLayout) rootView;

      // The lookups from here on are what can break out. Each one sets id first, so the error
      // names the view that was searched for.
      id = R.id.restaurantListProductItemImage;
      ImageView restaurantListProductItemImage = ViewBindings.findChildViewById(rootView, id);
      if (restaurantListProductItemImage == null) {
        break missingId;
      }

      id = R.id.restaurantListProductItemName;
      TextView restaurantListProductItemName = ViewBindings.findChildViewById(rootView, id);
      if (restaurantListProductItemName == null) {
        break missingId;
      }

      id = R.id.restaurantListProductItemPrice;
      TextView restaurantListProductItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (restaurantListProductItemPrice == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views, so every field of the binding is
      // non-null.
      return new RestaurantListProductItemBinding((LinearLayout) rootView,
          restaurantListProductItem, restaurantListProductItemImage,
          restaurantListProductItemName, restaurantListProductItemPrice);
    }
    // For example, if the price view is absent, the image and name lookups succeed and id equals
    // R.id.restaurantListItemPrice at the break, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
