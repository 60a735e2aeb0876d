/*
 * Wraps one inflated restaurant_group_submit_time_item layout, exposing its time text view and the
 * root as itemParent. The inflate overloads inflate the layout and hand the root to bind. bind
 * casts the root, then looks up the single child by id and throws a NullPointerException naming
 * that id if it is absent.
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

public final class RestaurantGroupSubmitTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the cast root.
   */
  @NonNull
  public final LinearLayout itemParent;

  @NonNull
  public final TextView itemTime;

  private RestaurantGroupSubmitTimeItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemParent, @NonNull TextView itemTime) {
    this.rootView = rootView;
    this.itemParent = itemParent;
    this.itemTime = itemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantGroupSubmitTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantGroupSubmitTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because it is added to by hand below.
    View root = inflater.inflate(R.layout.restaurant_group_submit_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantGroupSubmitTimeItemBinding bind(@NonNull View rootView) {
    // The cast runs before the labelled block, so a root that is not a LinearLayout fails with
    // ClassCastException before any lookup.
    LinearLayout itemParent = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.itemTime;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      return new RestaurantGroupSubmitTimeItemBinding((LinearLayout) rootView, itemParent,
          itemTime);
    }
    // Only itemTime can be missing here, so id always names R.id.itemTime when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
