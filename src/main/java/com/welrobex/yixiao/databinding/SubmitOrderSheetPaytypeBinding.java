/*
 * Binds the submit_order_sheet_paytype layout: a LinearLayout root with one required framework
 * ListView. The inflate overloads create the layout and hand it to bind, which looks up listView
 * and throws a NullPointerException naming the ID if it is not found.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class SubmitOrderSheetPaytypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A framework android.widget.ListView, not a RecyclerView, so it is driven through a
   * ListAdapter.
   */
  @NonNull
  public final ListView listView;

  private SubmitOrderSheetPaytypeBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitOrderSheetPaytypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitOrderSheetPaytypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. With attachToParent true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.submit_order_sheet_paytype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitOrderSheetPaytypeBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.listView;
      // The only required view. The assignment throws ClassCastException if the element under this
      // ID is not a ListView.
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Needs the layout's root element to be a LinearLayout.
      return new SubmitOrderSheetPaytypeBinding((LinearLayout) rootView, listView);
    }
    // Gives the full resource name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
