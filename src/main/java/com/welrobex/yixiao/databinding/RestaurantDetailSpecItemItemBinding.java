/*
 * Wraps the restaurant_detail_spec_item_item layout, a LinearLayout root holding a single TextView
 * found by id. inflate creates the tree and calls bind. bind builds the binding or throws with the
 * name of the missing id.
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

public final class RestaurantDetailSpecItemItemBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView specItemItemName;

  /**
   * Private; bind is the only caller, after the lookup has succeeded.
   */
  private RestaurantDetailSpecItemItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView specItemItemName) {
    this.rootView = rootView;
    this.specItemItemName = specItemItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching: the root comes back detached.
   */
  @NonNull
  public static RestaurantDetailSpecItemItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate is told not to attach so it returns the root; addView attaches it afterwards, which
   * needs a non-null parent.
   */
  @NonNull
  public static RestaurantDetailSpecItemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.restaurant_detail_spec_item_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantDetailSpecItemItemBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its id.
    int id;
    // With one lookup, any break here means specItemItemName was not found.
    missingId: {
      id = R.id.specItemItemName;
      TextView specItemItemName = ViewBindings.findChildViewById(rootView, id);
      if (specItemItemName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new RestaurantDetailSpecItemItemBinding((LinearLayout) rootView, specItemItemName);
    }
    // Resolves the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
