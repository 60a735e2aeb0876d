/*
 * Gives typed access to the restaurant_product_spec layout: a LinearLayout root holding a button,
 * a close image, a RecyclerView and three text views. Inflating goes through either inflate
 * overload into bind, and an existing root can go straight to bind. bind fetches the six children
 * by ID and builds the binding only when all six exist. If one is missing it throws a
 * NullPointerException that names it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class RestaurantProductSpecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView specButton;

  @NonNull
  public final ImageView specCloseView;

  /**
   * Only the view is found here. This class never sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView specListView;

  @NonNull
  public final TextView specNameView;

  @NonNull
  public final TextView specPrice;

  @NonNull
  public final TextView specSelectView;

  /**
   * Private. Instances are built only by bind with views it has already checked.
   */
  private RestaurantProductSpecBinding(@NonNull LinearLayout rootView,
      @NonNull TextView specButton, @NonNull ImageView specCloseView,
      @NonNull RecyclerView specListView, @NonNull TextView specNameView,
      @NonNull TextView specPrice, @NonNull TextView specSelectView) {
    this.rootView = rootView;
    this.specButton = specButton;
    this.specCloseView = specCloseView;
    this.specListView = specListView;
    this.specNameView = specNameView;
    this.specPrice = specPrice;
    this.specSelectView = specSelectView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantProductSpecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantProductSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides LayoutParams for the root. Attaching, if asked for, is done by addView
    // below, so the returned binding always wraps the spec root.
    View root = inflater.inflate(R.layout.restaurant_product_spec, parent, false);
    // When true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantProductSpecBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // IDs are checked in alphabetical order, so specButton is reported first when several are
      // absent.
      id = R.id.specButton;
      TextView specButton = ViewBindings.findChildViewById(rootView, id);
      if (specButton == null) {
        break missingId;
      }

      id = R.id.specCloseView;
      ImageView specCloseView = ViewBindings.findChildViewById(rootView, id);
      if (specCloseView == null) {
        break missingId;
      }

      id = R.id.specListView;
      RecyclerView specListView = ViewBindings.findChildViewById(rootView, id);
      if (specListView == null) {
        break missingId;
      }

      id = R.id.specNameView;
      TextView specNameView = ViewBindings.findChildViewById(rootView, id);
      if (specNameView == null) {
        break missingId;
      }

      id = R.id.specPrice;
      TextView specPrice = ViewBindings.findChildViewById(rootView, id);
      if (specPrice == null) {
        break missingId;
      }

      id = R.id.specSelectView;
      TextView specSelectView = ViewBindings.findChildViewById(rootView, id);
      if (specSelectView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Otherwise a
      // ClassCastException is thrown here.
      return new RestaurantProductSpecBinding((LinearLayout) rootView, specButton, specCloseView,
          specListView, specNameView, specPrice, specSelectView);
    }
    // id holds the last ID tried, which is the one that was missing. getResourceName turns it into
    // a readable full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
