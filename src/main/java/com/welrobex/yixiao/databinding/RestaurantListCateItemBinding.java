/*
 * Wraps one inflated restaurant_list_cate_item layout, exposing its image, its name text and the
 * root as itemParent. The inflate overloads inflate the layout and pass the root to bind. bind
 * looks up the image and then the name, and throws a NullPointerException naming whichever id it
 * fails on first, so a returned binding always holds both views.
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

public final class RestaurantListCateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  /**
   * Same LinearLayout as rootView, filled from the cast root rather than by lookup.
   */
  @NonNull
  public final LinearLayout itemParent;

  private RestaurantListCateItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemImage, @NonNull TextView itemName,
      @NonNull LinearLayout itemParent) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemParent = itemParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantListCateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantListCateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then attaches by hand. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.restaurant_list_cate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantListCateItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // Taken after both lookups succeed, so a non-LinearLayout root fails with ClassCastException
      // only once the children have been found.
      LinearLayout itemParent = (LinearLayout) rootView;

      return new RestaurantListCateItemBinding((LinearLayout) rootView, itemImage, itemName,
          itemParent);
    }
    // The order of lookups decides the message. If both views are absent, id is R.id.itemImage at
    // the break and itemName is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
