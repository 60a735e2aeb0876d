/*
 * Holds typed references to the views of the restaurant_product_sheet layout: a LinearLayout root
 * and seven required children found by ID. The two inflate methods create the layout and then pass
 * its root to bind. Callers that already have an inflated root call bind directly. Either way bind
 * checks every child before it builds the binding, so a layout without one of these IDs fails at
 * once with the ID's name, not later when a field is first used.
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
import com.welrobex.yixiao.view.MaxHeightRecyclerView;

public final class RestaurantProductSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sheetBoxView;

  @NonNull
  public final TextView sheetButtonView;

  @NonNull
  public final LinearLayout sheetClear;

  /**
   * Declared as the app's MaxHeightRecyclerView, so the element under this ID must be that class.
   * The generic lookup in bind is unchecked, so a mismatch shows up there as a ClassCastException.
   */
  @NonNull
  public final MaxHeightRecyclerView sheetListView;

  @NonNull
  public final TextView sheetNumberView;

  @NonNull
  public final TextView sheetPriceView;

  @NonNull
  public final TextView sheetSendView;

  /**
   * Private, so bind is the only way to get an instance, and bind has already rejected null for
   * every view.
   */
  private RestaurantProductSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView sheetBoxView, @NonNull TextView sheetButtonView,
      @NonNull LinearLayout sheetClear, @NonNull MaxHeightRecyclerView sheetListView,
      @NonNull TextView sheetNumberView, @NonNull TextView sheetPriceView,
      @NonNull TextView sheetSendView) {
    this.rootView = rootView;
    this.sheetBoxView = sheetBoxView;
    this.sheetButtonView = sheetButtonView;
    this.sheetClear = sheetClear;
    this.sheetListView = sheetListView;
    this.sheetNumberView = sheetNumberView;
    this.sheetPriceView = sheetPriceView;
    this.sheetSendView = sheetSendView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantProductSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no LayoutParams, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantProductSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and parent only supplies LayoutParams. Attaching by hand
    // below keeps the return value as the inflated view, not the parent that LayoutInflater would
    // otherwise return.
    View root = inflater.inflate(R.layout.restaurant_product_sheet, parent, false);
    // A true flag with a null parent throws at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantProductSheetBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID name, so when several IDs are absent the error
      // names the first of them in that order.
      id = R.id.sheetBoxView;
      ImageView sheetBoxView = ViewBindings.findChildViewById(rootView, id);
      if (sheetBoxView == null) {
        break missingId;
      }

      id = R.id.sheetButtonView;
      TextView sheetButtonView = ViewBindings.findChildViewById(rootView, id);
      if (sheetButtonView == null) {
        break missingId;
      }

      id = R.id.sheetClear;
      LinearLayout sheetClear = ViewBindings.findChildViewById(rootView, id);
      if (sheetClear == null) {
        break missingId;
      }

      id = R.id.sheetListView;
      MaxHeightRecyclerView sheetListView = ViewBindings.findChildViewById(rootView, id);
      if (sheetListView == null) {
        break missingId;
      }

      id = R.id.sheetNumberView;
      TextView sheetNumberView = ViewBindings.findChildViewById(rootView, id);
      if (sheetNumberView == null) {
        break missingId;
      }

      id = R.id.sheetPriceView;
      TextView sheetPriceView = ViewBindings.findChildViewById(rootView, id);
      if (sheetPriceView == null) {
        break missingId;
      }

      id = R.id.sheetSendView;
      TextView sheetSendView = ViewBindings.findChildViewById(rootView, id);
      if (sheetSendView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Any other root fails here
      // with a ClassCastException.
      return new RestaurantProductSheetBinding((LinearLayout) rootView, sheetBoxView,
          sheetButtonView, sheetClear, sheetListView, sheetNumberView, sheetPriceView,
          sheetSendView);
    }
    // id still holds the ID of the lookup that broke out. getResourceName turns it into a full
    // name such as com.welrobex.yixiao:id/sheetClear for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
