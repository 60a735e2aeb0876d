/*
 * Wraps one inflated restaurant_group_submit_date_item layout, exposing its date and week text
 * views, an untyped itemView and the root as itemParent. The inflate overloads inflate the layout
 * and hand the root to bind. bind resolves the children in order and throws a NullPointerException
 * naming the first missing id, so a returned binding never holds a null view.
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

public final class RestaurantGroupSubmitDateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDate;

  /**
   * Refers to the same LinearLayout as rootView, because bind fills it from the cast root.
   */
  @NonNull
  public final LinearLayout itemParent;

  /**
   * Typed only as View, so callers must cast it themselves to use anything more specific.
   */
  @NonNull
  public final View itemView;

  @NonNull
  public final TextView itemWeek;

  private RestaurantGroupSubmitDateItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemDate, @NonNull LinearLayout itemParent, @NonNull View itemView,
      @NonNull TextView itemWeek) {
    this.rootView = rootView;
    this.itemDate = itemDate;
    this.itemParent = itemParent;
    this.itemView = itemView;
    this.itemWeek = itemWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantGroupSubmitDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantGroupSubmitDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching stays under the flag below. If attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.restaurant_group_submit_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantGroupSubmitDateItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemDate;
      TextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      // Not a lookup, so it cannot trigger the missing-id path. The cast fails with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout itemParent = (LinearLayout) rootView;

      id = R.id.itemView;
      View itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.itemWeek;
      TextView itemWeek = ViewBindings.findChildViewById(rootView, id);
      if (itemWeek == null) {
        break missingId;
      }

      return new RestaurantGroupSubmitDateItemBinding((LinearLayout) rootView, itemDate,
          itemParent, itemView, itemWeek);
    }
    // id still holds the lookup that failed. For example, a layout without itemWeek passes the
    // first two checks and then breaks with id equal to R.id.itemWeek.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
