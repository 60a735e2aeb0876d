/*
 * Holds references to the submit_order_product_item layout: a ConstraintLayout root and seven
 * required children, namely an image in a CardView, name and spec texts, a LinearLayout, a count
 * and a price. Both inflate overloads inflate the layout and pass the root to bind. bind also
 * accepts a root from elsewhere, such as a recycled item view. bind checks every ID before it
 * builds the binding, so its fields are never null.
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

public final class SubmitOrderProductItemBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemImage;

  /**
   * An androidx CardView. A different class under this ID fails in bind with a ClassCastException.
   */
  @NonNull
  public final CardView itemImageParent;

  @NonNull
  public final TextView itemName;

  /**
   * A LinearLayout in the item. The layout must use that class for this ID.
   */
  @NonNull
  public final LinearLayout itemNameParent;

  @NonNull
  public final TextView itemNumber;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemSpec;

  /**
   * Private. bind is the only caller, and it passes views that have already been checked.
   */
  private SubmitOrderProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemImage, @NonNull CardView itemImageParent,
      @NonNull TextView itemName, @NonNull LinearLayout itemNameParent,
      @NonNull TextView itemNumber, @NonNull TextView itemPrice, @NonNull TextView itemSpec) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemImageParent = itemImageParent;
    this.itemName = itemName;
    this.itemNameParent = itemNameParent;
    this.itemNumber = itemNumber;
    this.itemPrice = itemPrice;
    this.itemSpec = itemSpec;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitOrderProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitOrderProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned binding wraps the item root, and parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.submit_order_product_item, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitOrderProductItemBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // IDs are checked in alphabetical order, so with several absent the message names itemImage
      // before itemImageParent, and so on.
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

      id = R.id.itemNameParent;
      LinearLayout itemNameParent = ViewBindings.findChildViewById(rootView, id);
      if (itemNameParent == null) {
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

      // The cast needs a ConstraintLayout root element, or it throws ClassCastException.
      return new SubmitOrderProductItemBinding((ConstraintLayout) rootView, itemImage,
          itemImageParent, itemName, itemNameParent, itemNumber, itemPrice, itemSpec);
    }
    // id is the ID of the lookup that failed. getResourceName turns it into a package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
