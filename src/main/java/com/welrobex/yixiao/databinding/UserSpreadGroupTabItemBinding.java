/*
 * Binds a tab layout made of a LinearLayout root, a plain View itemIndicator and a TextView
 * itemTitle. The inflate overloads build the tree and pass it to bind, which looks up the
 * indicator and then the title, and returns a binding only when both are found.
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

public final class UserSpreadGroupTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so callers get only base View methods without a cast.
   */
  @NonNull
  public final View itemIndicator;

  @NonNull
  public final TextView itemTitle;

  private UserSpreadGroupTabItemBinding(@NonNull LinearLayout rootView,
      @NonNull View itemIndicator, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemIndicator = itemIndicator;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSpreadGroupTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSpreadGroupTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation, so bind always receives the LinearLayout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.user_spread_group_tab_item, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSpreadGroupTabItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      View itemIndicator = ViewBindings.findChildViewById(rootView, R.id.itemIndicator);
      if (itemIndicator == null) {
        id = R.id.itemIndicator;
        break missingId;
      }

      TextView itemTitle = ViewBindings.findChildViewById(rootView, R.id.itemTitle);
      if (itemTitle == null) {
        id = R.id.itemTitle;
        break missingId;
      }

      return new UserSpreadGroupTabItemBinding((LinearLayout) rootView, itemIndicator, itemTitle);
    }
    // A missing itemTitle, for example, yields a message ending in id/itemTitle, in
    // getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
