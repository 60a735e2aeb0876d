/*
 * Wraps the restaurant_detail_product_item layout in an object whose final fields point at its
 * ConstraintLayout root and eleven views. Those views include add and minus TextViews, an image in
 * a CardView, and name, number, price, sales and spec text. inflate builds the tree and passes it
 * to bind. bind finds ten of the views by id and gets itemParent by casting the root. The object
 * is created only once every lookup has succeeded, and itemParent and the root are always the same
 * object.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class RestaurantDetailProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAdd;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final CardView itemImageParent;

  @NonNull
  public final TextView itemMinus;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNumber;

  @NonNull
  public final LinearLayout itemNumberParent;

  /**
   * Refers to the same view as rootView; it is exposed under a second name and typed as
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout itemParent;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemSales;

  @NonNull
  public final TextView itemSpec;

  /**
   * Private, and the parameter order must match bind's constructor call exactly. The root appears
   * twice: first as rootView, then as itemParent.
   */
  private RestaurantDetailProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemAdd, @NonNull ImageView itemImage, @NonNull CardView itemImageParent,
      @NonNull TextView itemMinus, @NonNull TextView itemName, @NonNull TextView itemNumber,
      @NonNull LinearLayout itemNumberParent, @NonNull ConstraintLayout itemParent,
      @NonNull TextView itemPrice, @NonNull TextView itemSales, @NonNull TextView itemSpec) {
    this.rootView = rootView;
    this.itemAdd = itemAdd;
    this.itemImage = itemImage;
    this.itemImageParent = itemImageParent;
    this.itemMinus = itemMinus;
    this.itemName = itemName;
    this.itemNumber = itemNumber;
    this.itemNumberParent = itemNumberParent;
    this.itemParent = itemParent;
    this.itemPrice = itemPrice;
    this.itemSales = itemSales;
    this.itemSpec = itemSpec;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantDetailProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is detached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantDetailProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a non-null parent still gives the inflater layout
    // parameters to apply. If attachToParent is true and parent is null, the addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.restaurant_detail_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantDetailProductItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first missing view. For example, if both
      // itemMinus and itemSales are absent, the search stops at itemMinus and only that id is
      // reported.
      id = R.id.itemAdd;
      TextView itemAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemAdd == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemImageParent;
      CardView itemImageParent = ViewBindings.findChildViewById(rootView, id);
      if (itemImageParent == null) {
        break missingId;
      }

      id = R.id.itemMinus;
      TextView itemMinus = ViewBindings.findChildViewById(rootView, id);
      if (itemMinus == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemNumber;
      TextView itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = R.id.itemNumberParent;
      LinearLayout itemNumberParent = ViewBindings.findChildViewById(rootView, id);
      if (itemNumberParent == null) {
        break missingId;
      }

      // Taken from the root by casting instead of by id, so id is not updated here and still reads
      // R.id.itemNumberParent. A non-ConstraintLayout root throws ClassCastException at this
      // point, before itemPrice, itemSales and itemSpec are searched.
      ConstraintLayout itemParent = (ConstraintLayout) rootView;

      id = R.id.itemPrice;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.itemSales;
      TextView itemSales = ViewBindings.findChildViewById(rootView, id);
      if (itemSales == null) {
        break missingId;
      }

      id = R.id.itemSpec;
      TextView itemSpec = ViewBindings.findChildViewById(rootView, id);
      if (itemSpec == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as itemParent, so both fields end up
      // pointing at the same view.
      return new RestaurantDetailProductItemBinding((ConstraintLayout) rootView, itemAdd, itemImage,
          itemImageParent, itemMinus, itemName, itemNumber, itemNumberParent, itemParent, itemPrice,
          itemSales, itemSpec);
    }
    // id holds the lookup that failed. For example, if itemSpec is missing, the nine earlier
    // lookups and the cast have already passed, id is R.id.itemSpec, and its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
