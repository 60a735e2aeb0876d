/*
 * Wraps the restaurant_detail_spec_item layout, whose LinearLayout root holds a TextView and a
 * RecyclerView. inflate creates the tree and calls bind. bind finds both views by id and builds
 * the binding, or throws naming the first one absent. The fields are final and non-null once
 * construction succeeds.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class RestaurantDetailSpecItemBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView specItemName;

  @NonNull
  public final RecyclerView specItemRecycler;

  /**
   * Private; only bind calls it, with views it has already found.
   */
  private RestaurantDetailSpecItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView specItemName, @NonNull RecyclerView specItemRecycler) {
    this.rootView = rootView;
    this.specItemName = specItemName;
    this.specItemRecycler = specItemRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the returned root is detached.
   */
  @NonNull
  public static RestaurantDetailSpecItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so inflate returns the root; when attachToParent is true it is added
   * afterwards, and parent must then be non-null.
   */
  @NonNull
  public static RestaurantDetailSpecItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.restaurant_detail_spec_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantDetailSpecItemBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its id.
    int id;
    // specItemName is checked before specItemRecycler, so if both are missing the reported id is
    // specItemName.
    missingId: {
      id = R.id.specItemName;
      TextView specItemName = ViewBindings.findChildViewById(rootView, id);
      if (specItemName == null) {
        break missingId;
      }

      id = R.id.specItemRecycler;
      RecyclerView specItemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (specItemRecycler == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new RestaurantDetailSpecItemBinding((LinearLayout) rootView, specItemName,
          specItemRecycler);
    }
    // Turns the int id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
