/*
 * Binds the restaurant_product_spec_item_item layout: a LinearLayout root with one required
 * TextView, specItemItemName. The inflate overloads inflate the layout and then call bind, which
 * looks up that view and throws a NullPointerException naming the ID if it is missing.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class RestaurantProductSpecItemItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView specItemItemName;

  private RestaurantProductSpecItemItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView specItemItemName) {
    this.rootView = rootView;
    this.specItemItemName = specItemItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantProductSpecItemItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantProductSpecItemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the binding wraps the inflated root. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.restaurant_product_spec_item_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantProductSpecItemItemBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The only required view, so this is the only ID the error can report.
      id = R.id.specItemItemName;
      TextView specItemItemName = ViewBindings.findChildViewById(rootView, id);
      if (specItemItemName == null) {
        break missingId;
      }

      // A root element other than LinearLayout fails this cast with ClassCastException.
      return new RestaurantProductSpecItemItemBinding((LinearLayout) rootView, specItemItemName);
    }
    // getResourceName gives the full resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
