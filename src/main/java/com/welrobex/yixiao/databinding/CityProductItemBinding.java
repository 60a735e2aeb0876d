/*
 * Wraps the city_product_item layout in 24 typed view references plus its LinearLayout root. Most
 * views come in pairs, a base name and the same name ending in 1, and each member of a pair has
 * its own id and its own lookup. The inflate overloads load the layout and pass it to bind, which
 * searches 23 ids in alphabetical field order, takes itemParent from the root, and then calls the
 * private constructor. A binding is returned only when every lookup succeeds; otherwise the first
 * missing id is reported through NullPointerException.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class CityProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView averageView;

  @NonNull
  public final TextView averageView1;

  /**
   * cityProductItemSalesParent, itemFirst and itemNoFirst have no counterpart ending in 1, unlike
   * the other 20 looked-up views, which form 10 pairs.
   */
  @NonNull
  public final LinearLayout cityProductItemSalesParent;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView1;

  /**
   * Declared as a FrameLayout, unlike the LinearLayout containers around it, so the view carrying
   * this id in the layout has to be a FrameLayout for bind to succeed.
   */
  @NonNull
  public final FrameLayout itemFirst;

  @NonNull
  public final TextView itemLabel;

  @NonNull
  public final TextView itemLabel1;

  @NonNull
  public final LinearLayout itemNoFirst;

  /**
   * Same object as rootView; bind assigns it from the root without a lookup.
   */
  @NonNull
  public final LinearLayout itemParent;

  @NonNull
  public final TextView itemSendtime;

  @NonNull
  public final TextView itemSendtime1;

  @NonNull
  public final TextView itemSendtimeLabel;

  @NonNull
  public final TextView itemSendtimeLabel1;

  @NonNull
  public final LinearLayout itemSendtimeParent;

  @NonNull
  public final LinearLayout itemSendtimeParent1;

  @NonNull
  public final ImageView itemStop;

  @NonNull
  public final ImageView itemStop1;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView nameView1;

  @NonNull
  public final TextView salesView;

  @NonNull
  public final TextView salesView1;

  @NonNull
  public final TextView typeView;

  @NonNull
  public final TextView typeView1;

  /**
   * Parameters follow alphabetical field order, and 14 of them are TextViews, so a swapped pair of
   * TextView arguments would still compile. Keep bind's call in the same order as this list.
   */
  private CityProductItemBinding(@NonNull LinearLayout rootView, @NonNull TextView averageView,
      @NonNull TextView averageView1, @NonNull LinearLayout cityProductItemSalesParent,
      @NonNull ImageView imageView, @NonNull ImageView imageView1, @NonNull FrameLayout itemFirst,
      @NonNull TextView itemLabel, @NonNull TextView itemLabel1, @NonNull LinearLayout itemNoFirst,
      @NonNull LinearLayout itemParent, @NonNull TextView itemSendtime,
      @NonNull TextView itemSendtime1, @NonNull TextView itemSendtimeLabel,
      @NonNull TextView itemSendtimeLabel1, @NonNull LinearLayout itemSendtimeParent,
      @NonNull LinearLayout itemSendtimeParent1, @NonNull ImageView itemStop,
      @NonNull ImageView itemStop1, @NonNull TextView nameView, @NonNull TextView nameView1,
      @NonNull TextView salesView, @NonNull TextView salesView1, @NonNull TextView typeView,
      @NonNull TextView typeView1) {
    this.rootView = rootView;
    this.averageView = averageView;
    this.averageView1 = averageView1;
    this.cityProductItemSalesParent = cityProductItemSalesParent;
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.itemFirst = itemFirst;
    this.itemLabel = itemLabel;
    this.itemLabel1 = itemLabel1;
    this.itemNoFirst = itemNoFirst;
    this.itemParent = itemParent;
    this.itemSendtime = itemSendtime;
    this.itemSendtime1 = itemSendtime1;
    this.itemSendtimeLabel = itemSendtimeLabel;
    this.itemSendtimeLabel1 = itemSendtimeLabel1;
    this.itemSendtimeParent = itemSendtimeParent;
    this.itemSendtimeParent1 = itemSendtimeParent1;
    this.itemStop = itemStop;
    this.itemStop1 = itemStop1;
    this.nameView = nameView;
    this.nameView1 = nameView1;
    this.salesView = salesView;
    this.salesView1 = salesView1;
    this.typeView = typeView;
    this.typeView1 = typeView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that itemParent holds.
    return rootView;
  }

  @NonNull
  public static CityProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Adding to it
    // happens below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.city_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityProductItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if every view exists
    // except salesView and typeView1, the 19 lookups before salesView succeed, id holds
    // R.id.salesView when the block is left, typeView1 is never searched, and only salesView is
    // named.
    missingId: {
      id = R.id.averageView;
      TextView averageView = ViewBindings.findChildViewById(rootView, id);
      if (averageView == null) {
        break missingId;
      }

      id = R.id.averageView1;
      TextView averageView1 = ViewBindings.findChildViewById(rootView, id);
      if (averageView1 == null) {
        break missingId;
      }

      id = R.id.cityProductItemSalesParent;
      LinearLayout cityProductItemSalesParent = ViewBindings.findChildViewById(rootView, id);
      if (cityProductItemSalesParent == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.itemFirst;
      // findChildViewById returns whatever view has this id, and the assignment casts it. A view
      // of another type under itemFirst throws ClassCastException here rather than reaching the
      // null check.
      FrameLayout itemFirst = ViewBindings.findChildViewById(rootView, id);
      if (itemFirst == null) {
        break missingId;
      }

      id = R.id.itemLabel;
      TextView itemLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.itemLabel1;
      TextView itemLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel1 == null) {
        break missingId;
      }

      id = R.id.itemNoFirst;
      LinearLayout itemNoFirst = ViewBindings.findChildViewById(rootView, id);
      if (itemNoFirst == null) {
        break missingId;
      }

      // This step is not a lookup: the root itself fills this slot, which sits in alphabetical
      // position between itemNoFirst and itemSendtime, and it cannot trigger the missing-view
      // branch.
      LinearLayout itemParent = (LinearLayout) rootView;

      id = R.id.itemSendtime;
      TextView itemSendtime = ViewBindings.findChildViewById(rootView, id);
      if (itemSendtime == null) {
        break missingId;
      }

      id = R.id.itemSendtime1;
      TextView itemSendtime1 = ViewBindings.findChildViewById(rootView, id);
      if (itemSendtime1 == null) {
        break missingId;
      }

      id = R.id.itemSendtimeLabel;
      TextView itemSendtimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemSendtimeLabel == null) {
        break missingId;
      }

      id = R.id.itemSendtimeLabel1;
      TextView itemSendtimeLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (itemSendtimeLabel1 == null) {
        break missingId;
      }

      id = R.id.itemSendtimeParent;
      LinearLayout itemSendtimeParent = ViewBindings.findChildViewById(rootView, id);
      if (itemSendtimeParent == null) {
        break missingId;
      }

      id = R.id.itemSendtimeParent1;
      LinearLayout itemSendtimeParent1 = ViewBindings.findChildViewById(rootView, id);
      if (itemSendtimeParent1 == null) {
        break missingId;
      }

      id = R.id.itemStop;
      ImageView itemStop = ViewBindings.findChildViewById(rootView, id);
      if (itemStop == null) {
        break missingId;
      }

      id = R.id.itemStop1;
      ImageView itemStop1 = ViewBindings.findChildViewById(rootView, id);
      if (itemStop1 == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.nameView1;
      TextView nameView1 = ViewBindings.findChildViewById(rootView, id);
      if (nameView1 == null) {
        break missingId;
      }

      id = R.id.salesView;
      TextView salesView = ViewBindings.findChildViewById(rootView, id);
      if (salesView == null) {
        break missingId;
      }

      id = R.id.salesView1;
      TextView salesView1 = ViewBindings.findChildViewById(rootView, id);
      if (salesView1 == null) {
        break missingId;
      }

      id = R.id.typeView;
      TextView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      id = R.id.typeView1;
      TextView typeView1 = ViewBindings.findChildViewById(rootView, id);
      if (typeView1 == null) {
        break missingId;
      }

      // Arguments are listed in the constructor's order, and both the root cast and the itemParent
      // cast above require a LinearLayout root.
      return new CityProductItemBinding((LinearLayout) rootView, averageView, averageView1,
          cityProductItemSalesParent, imageView, imageView1, itemFirst, itemLabel, itemLabel1,
          itemNoFirst, itemParent, itemSendtime, itemSendtime1, itemSendtimeLabel,
          itemSendtimeLabel1, itemSendtimeParent, itemSendtimeParent1, itemStop, itemStop1, nameView,
          nameView1, salesView, salesView1, typeView, typeView1);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
