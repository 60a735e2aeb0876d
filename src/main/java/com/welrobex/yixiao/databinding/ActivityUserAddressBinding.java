/*
 * Binds the activity_user_address layout, its ConstraintLayout root and five children, one of them
 * a ListView and one a SmartRefreshLayout from the smartrefresh library. Both inflate overloads
 * end in bind. bind looks up each child by id in a fixed order and passes them to the private
 * constructor, or throws with the name of the first id it could not find.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welrobex.yixiao.R;

public final class ActivityUserAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ListView listView;

  /**
   * If the view under this id is not a SmartRefreshLayout, the implicit cast at its lookup in bind
   * throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout userAddressBar;

  private ActivityUserAddressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView add,
      @NonNull ImageView backImage, @NonNull ListView listView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout userAddressBar) {
    this.rootView = rootView;
    this.add = add;
    this.backImage = backImage;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.userAddressBar = userAddressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned view is the layout root that bind casts to
    // ConstraintLayout; attaching happens next through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id set.
    int id;
    // The order add, backImage, listView, refreshLayout, userAddressBar decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.userAddressBar;
      ConstraintLayout userAddressBar = ViewBindings.findChildViewById(rootView, id);
      if (userAddressBar == null) {
        break missingId;
      }

      // Reached only once all five children are non-null; the root cast is the last possible
      // failure.
      return new ActivityUserAddressBinding((ConstraintLayout) rootView, add, backImage, listView,
          refreshLayout, userAddressBar);
    }
    // Turns the failed int id into its resource name for the message; for example, R.id.listView
    // yields a name ending in id/listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
