/*
 * Wraps the restaurant_detail_cate_item layout, a LinearLayout root with an itemName TextView, in
 * an object with final fields. inflate builds the tree and passes it to bind. bind looks up only
 * itemName. itemParent is the root itself, so rootView and itemParent always refer to the same
 * object.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class RestaurantDetailCateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final LinearLayout itemParent;

  private RestaurantDetailCateItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemName, @NonNull LinearLayout itemParent) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.itemParent = itemParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantDetailCateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root stays detached with no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantDetailCateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; addView attaches afterwards when requested and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.restaurant_detail_cate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantDetailCateItemBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the error path below can name the view that was not found.
    int id;
    missingId: {
      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // itemParent is the root view, so it is taken by casting instead of searching by id, and it
      // cannot be missing. A non-LinearLayout root throws ClassCastException here.
      LinearLayout itemParent = (LinearLayout) rootView;

      return new RestaurantDetailCateItemBinding((LinearLayout) rootView, itemName, itemParent);
    }
    // Only itemName is searched by id, so any message built here names itemName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
