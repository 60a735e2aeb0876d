/*
 * Wraps a row layout with a LinearLayout root and one TextView, resolving the text view once so
 * callers can set it without further lookups. Both inflate overloads build the view tree and pass
 * it to bind, which either returns a binding with every field non-null or throws.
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

public final class SubmitOrderSheetSendtimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTime;

  private SubmitOrderSheetSendtimeItemBinding(@NonNull LinearLayout rootView,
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
  public static SubmitOrderSheetSendtimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitOrderSheetSendtimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is fixed at false, so it returns the layout root instead of the
    // parent and bind gets the LinearLayout; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.submit_order_sheet_sendtime_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitOrderSheetSendtimeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      TextView itemTime = ViewBindings.findChildViewById(rootView, R.id.itemTime);
      if (itemTime == null) {
        id = R.id.itemTime;
        break missingId;
      }

      return new SubmitOrderSheetSendtimeItemBinding((LinearLayout) rootView, itemTime);
    }
    // A missing itemTime gives a message ending in id/itemTime, because getResourceName returns
    // the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
