/*
 * Wraps the order_detail_product_item layout in an object whose final fields point at its
 * ConstraintLayout root and six child views: an ImageView inside a CardView, and four TextViews.
 * Callers either use inflate, which builds the view tree and passes it to bind, or call bind on a
 * tree they already hold. bind finds every child once, so later code reads fields instead of
 * searching the tree again. The object keeps no other state, and every field is fixed when it is
 * built.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class OrderDetailProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final CardView itemImageParent;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNumber;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemSpec;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every view passed in is non-null.
   */
  private OrderDetailProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemImage, @NonNull CardView itemImageParent, @NonNull TextView itemName,
      @NonNull TextView itemNumber, @NonNull TextView itemPrice, @NonNull TextView itemSpec) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemImageParent = itemImageParent;
    this.itemName = itemName;
    this.itemNumber = itemNumber;
    this.itemPrice = itemPrice;
    this.itemSpec = itemSpec;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root is detached and gets no layout parameters
   * from any container.
   */
  @NonNull
  public static OrderDetailProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand still lets a non-null
    // parent supply layout parameters; if attachToParent is true but parent is null,
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.order_detail_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailProductItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.itemPrice;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.itemSpec;
      TextView itemSpec = ViewBindings.findChildViewById(rootView, id);
      if (itemSpec == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all six lookups have succeeded.
      return new OrderDetailProductItemBinding((ConstraintLayout) rootView, itemImage,
          itemImageParent, itemName, itemNumber, itemPrice, itemSpec);
    }
    // This line is reached only by a break, so id still holds the lookup that failed. For example,
    // if itemName is absent, id is R.id.itemName, itemNumber through itemSpec are never searched,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
