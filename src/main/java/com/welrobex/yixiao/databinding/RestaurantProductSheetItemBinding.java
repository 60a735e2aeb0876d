/*
 * Binds the restaurant_product_sheet_item layout, whose root is a ConstraintLayout, to eight
 * required child views found by ID. Both inflate overloads end in bind, and bind is also the entry
 * point for a root that was inflated elsewhere. bind checks each ID in turn and builds the binding
 * only when all eight are present. Once built, the fields are final and never null, so holders
 * that keep this binding can use them without checks.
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

public final class RestaurantProductSheetItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAdd;

  @NonNull
  public final ImageView itemImage;

  /**
   * An androidx CardView, so the element under itemImageParent must use that class and not some
   * other container.
   */
  @NonNull
  public final CardView itemImageParent;

  @NonNull
  public final TextView itemMinus;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNumber;

  /**
   * A LinearLayout. A different container type under this ID fails in bind with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout itemNumberParent;

  @NonNull
  public final TextView itemPrice;

  /**
   * Private. Every instance comes from bind after all eight lookups have returned non-null.
   */
  private RestaurantProductSheetItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemAdd, @NonNull ImageView itemImage, @NonNull CardView itemImageParent,
      @NonNull TextView itemMinus, @NonNull TextView itemName, @NonNull TextView itemNumber,
      @NonNull LinearLayout itemNumberParent, @NonNull TextView itemPrice) {
    this.rootView = rootView;
    this.itemAdd = itemAdd;
    this.itemImage = itemImage;
    this.itemImageParent = itemImageParent;
    this.itemMinus = itemMinus;
    this.itemName = itemName;
    this.itemNumber = itemNumber;
    this.itemNumberParent = itemNumberParent;
    this.itemPrice = itemPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantProductSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams from a container until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantProductSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the item root itself. With attachToParent
    // true, addView below attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.restaurant_product_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantProductSheetItemBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order is alphabetical by ID name, so with several IDs absent the message names itemAdd
      // before itemImage, and so on.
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

      id = R.id.itemPrice;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root element is not a ConstraintLayout.
      return new RestaurantProductSheetItemBinding((ConstraintLayout) rootView, itemAdd, itemImage,
          itemImageParent, itemMinus, itemName, itemNumber, itemNumberParent, itemPrice);
    }
    // Reached only by a break, so id is the ID whose lookup returned null. getResourceName gives
    // its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
