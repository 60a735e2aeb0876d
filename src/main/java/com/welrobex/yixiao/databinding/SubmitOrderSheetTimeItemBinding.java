/*
 * Binds a row layout made of a LinearLayout root and one TextView, so callers can set its text
 * through the itemTime field. inflate builds the tree and calls bind, and bind performs the only
 * lookup, so holding the binding avoids repeated findViewById calls.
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

public final class SubmitOrderSheetTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTime;

  private SubmitOrderSheetTimeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemTime) {
    this.rootView = rootView;
    this.itemTime = itemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitOrderSheetTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so layout_ attributes
    // declared on it do not apply until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitOrderSheetTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.submit_order_sheet_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitOrderSheetTimeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // If itemTime is absent, id records it and control leaves the labelled block, skipping the
      // constructor.
      TextView itemTime = ViewBindings.findChildViewById(rootView, R.id.itemTime);
      if (itemTime == null) {
        id = R.id.itemTime;
        break missingId;
      }

      return new SubmitOrderSheetTimeItemBinding((LinearLayout) rootView, itemTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
