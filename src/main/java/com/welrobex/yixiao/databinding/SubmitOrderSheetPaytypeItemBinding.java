/*
 * Binds the submit_order_sheet_paytype_item layout: a LinearLayout root with an image, a name
 * TextView and a second ImageView under itemRadio. Either inflate overload inflates the layout and
 * calls bind. bind accepts a root inflated elsewhere too, and it returns a binding only when all
 * three IDs resolve.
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

public final class SubmitOrderSheetPaytypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  /**
   * An ImageView, not a RadioButton, so it has no checked state of its own. Any selected or
   * unselected look must come from the image that is set on it.
   */
  @NonNull
  public final ImageView itemRadio;

  /**
   * Private. Only bind creates instances, after checking all three views.
   */
  private SubmitOrderSheetPaytypeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemImage, @NonNull TextView itemName, @NonNull ImageView itemRadio) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemRadio = itemRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitOrderSheetPaytypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitOrderSheetPaytypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the binding always wraps the item root itself.
    View root = inflater.inflate(R.layout.submit_order_sheet_paytype_item, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitOrderSheetPaytypeItemBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checked in alphabetical order: itemImage, then itemName, then itemRadio. The first one
      // missing is the one reported.
      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemRadio;
      ImageView itemRadio = ViewBindings.findChildViewById(rootView, id);
      if (itemRadio == null) {
        break missingId;
      }

      // A root element other than LinearLayout fails this cast with ClassCastException.
      return new SubmitOrderSheetPaytypeItemBinding((LinearLayout) rootView, itemImage, itemName,
          itemRadio);
    }
    // id still holds the ID that failed. getResourceName gives its full name, such as
    // com.welrobex.yixiao:id/itemRadio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
