/*
 * Binds the restaurant_product_spec_item layout, a LinearLayout root with a name TextView and a
 * nested RecyclerView. The inflate overloads create the layout and hand the root to bind, which
 * needs both IDs to be present before it returns a binding.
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

public final class RestaurantProductSpecItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView specItemName;

  /**
   * A RecyclerView inside each row. Nothing in this class configures it.
   */
  @NonNull
  public final RecyclerView specItemRecycler;

  private RestaurantProductSpecItemBinding(@NonNull LinearLayout rootView,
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

  @NonNull
  public static RestaurantProductSpecItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantProductSpecItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. parent, if given, only shapes the root's LayoutParams, and
    // attaching happens through addView.
    View root = inflater.inflate(R.layout.restaurant_product_spec_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantProductSpecItemBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.specItemName;
      TextView specItemName = ViewBindings.findChildViewById(rootView, id);
      if (specItemName == null) {
        break missingId;
      }

      // Checked after specItemName, so when both are absent the error names specItemName.
      id = R.id.specItemRecycler;
      RecyclerView specItemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (specItemRecycler == null) {
        break missingId;
      }

      // Needs the root element to be a LinearLayout, or the cast throws ClassCastException.
      return new RestaurantProductSpecItemBinding((LinearLayout) rootView, specItemName,
          specItemRecycler);
    }
    // id is the ID whose lookup failed. Its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
