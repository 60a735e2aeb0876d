/*
 * Wraps the order_sheet_paytype layout, a LinearLayout root holding a ListView and a Button, in an
 * object with one final field per view. inflate builds the tree and passes it to bind. bind finds
 * both children before creating the object, so a binding never exists with a missing view.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class OrderSheetPaytypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button payButton;

  private OrderSheetPaytypeBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
      @NonNull Button payButton) {
    this.rootView = rootView;
    this.listView = listView;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSheetPaytypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and carries no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSheetPaytypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself; a non-null parent only provides layout
    // parameters, and attaching happens below. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.order_sheet_paytype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSheetPaytypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // listView is searched first; if it is absent, payButton is never looked up and the error
      // names listView.
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.payButton;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new OrderSheetPaytypeBinding((LinearLayout) rootView, listView, payButton);
    }
    // id still holds the id of the failed lookup, which is turned into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
