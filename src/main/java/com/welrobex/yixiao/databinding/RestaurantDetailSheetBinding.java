/*
 * Wraps the restaurant_detail_sheet layout in a typed holder of its views. inflate builds the view
 * tree from R.layout.restaurant_detail_sheet and passes its root to bind. bind finds seven child
 * views by id and gives them, with the root, to the private constructor. Callers then reach those
 * views through the public final fields and reach the whole tree through getRoot. An instance
 * exists only after every listed view has been found, so no field is ever null; a missing view
 * stops construction with an exception that names its id.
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

public final class RestaurantDetailSheetBinding implements ViewBinding {
  /**
   * Root of the inflated tree; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sheetBoxView;

  @NonNull
  public final TextView sheetButtonView;

  @NonNull
  public final LinearLayout sheetClear;

  @NonNull
  public final MaxHeightRecyclerView sheetListView;

  @NonNull
  public final TextView sheetNumberView;

  @NonNull
  public final TextView sheetPriceView;

  @NonNull
  public final TextView sheetSendView;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument for null.
   */
  private RestaurantDetailSheetBinding(@NonNull LinearLayout rootView,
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

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, the class bind casts the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's layout_ attributes are not resolved against any
   * container and the view is left detached.
   */
  @NonNull
  public static RestaurantDetailSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the inflated root rather than the
   * parent; attaching is done afterwards with addView. Passing true for attachToParent requires a
   * non-null parent.
   */
  @NonNull
  public static RestaurantDetailSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.restaurant_detail_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantDetailSheetBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its id.
    int id;
    // Each step writes its id into id before searching, so after a break id still holds the id of
    // the absent view. If several views are missing, the order of these lookups decides which one
    // is reported: the first in sequence.
    missingId: {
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

      // Reached only when all seven lookups succeed; the cast requires the layout root to be a
      // LinearLayout, or a ClassCastException is thrown here.
      return new RestaurantDetailSheetBinding((LinearLayout) rootView, sheetBoxView, sheetButtonView,
          sheetClear, sheetListView, sheetNumberView, sheetPriceView, sheetSendView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example ending in
    // id/sheetClear, so the message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
