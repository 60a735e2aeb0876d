/*
 * Wraps the restaurant_detail_sheet_item layout, whose root is a ConstraintLayout, in a typed
 * holder of nine child views. The three-argument inflate builds the tree and hands the root to
 * bind. bind looks each view up by id and passes them, with the root, to the private constructor.
 * The public final fields are therefore always non-null. A layout lacking any of the nine ids
 * makes bind throw instead of returning, and the exception names the first absent id in lookup
 * order.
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

public final class RestaurantDetailSheetItemBinding implements ViewBinding {
  /**
   * Root of the tree, typed as ConstraintLayout to match the cast in bind and the return type of
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAdd;

  @NonNull
  public final ImageView itemImage;

  /**
   * CardView from androidx.cardview, found under R.id.itemImageParent; the code does not tie it to
   * itemImage beyond the shared naming.
   */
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

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemSpec;

  /**
   * Private: bind is the only caller, and it passes only views it has already found.
   */
  private RestaurantDetailSheetItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemAdd, @NonNull ImageView itemImage,
      @NonNull CardView itemImageParent, @NonNull TextView itemMinus, @NonNull TextView itemName,
      @NonNull TextView itemNumber, @NonNull LinearLayout itemNumberParent,
      @NonNull TextView itemPrice, @NonNull TextView itemSpec) {
    this.rootView = rootView;
    this.itemAdd = itemAdd;
    this.itemImage = itemImage;
    this.itemImageParent = itemImageParent;
    this.itemMinus = itemMinus;
    this.itemName = itemName;
    this.itemNumber = itemNumber;
    this.itemNumberParent = itemNumberParent;
    this.itemPrice = itemPrice;
    this.itemSpec = itemSpec;
  }

  /**
   * Returns the ConstraintLayout root, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching; the returned root is
   * detached.
   */
  @NonNull
  public static RestaurantDetailSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the inflater hands back the new root itself. When attachToParent
   * is true the root is then added with addView, which requires a non-null parent.
   */
  @NonNull
  public static RestaurantDetailSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.restaurant_detail_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantDetailSheetItemBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its id.
    int id;
    // id is set before each search, so when a break leaves this block, id names the view that was
    // not found; the code after the block relies on that.
    missingId: {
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
      // findChildViewById is generic, so the declared CardView type fixes its result. A view of
      // another class under this id fails with a ClassCastException at this assignment rather than
      // yielding null.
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

      id = R.id.itemSpec;
      TextView itemSpec = ViewBindings.findChildViewById(rootView, id);
      if (itemSpec == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new RestaurantDetailSheetItemBinding((ConstraintLayout) rootView, itemAdd, itemImage,
          itemImageParent, itemMinus, itemName, itemNumber, itemNumberParent, itemPrice, itemSpec);
    }
    // Converts the int id to its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
