/*
 * Builds and holds the views of the fragment_restaurant_detail_one layout: a category name text, a
 * category RecyclerView, an order layout and a product RecyclerView. inflate creates the tree and
 * hands its root to bind. bind finds each view by id and passes them all to the private
 * constructor. Any view that cannot be found ends the lookup with a NullPointerException naming
 * its id.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class FragmentRestaurantDetailOneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cateName;

  @NonNull
  public final RecyclerView cateView;

  @NonNull
  public final LinearLayout orderView;

  @NonNull
  public final RecyclerView productView;

  private FragmentRestaurantDetailOneBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cateName, @NonNull RecyclerView cateView, @NonNull LinearLayout orderView,
      @NonNull RecyclerView productView) {
    this.rootView = rootView;
    this.cateName = cateName;
    this.cateView = cateView;
    this.orderView = orderView;
    this.productView = productView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestaurantDetailOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so the root is not added anywhere and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestaurantDetailOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here; attachment is done by the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_restaurant_detail_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestaurantDetailOneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cateName;
      TextView cateName = ViewBindings.findChildViewById(rootView, id);
      // For example, a layout without cateName breaks out at once, so the message names cateName
      // and the other three ids are never searched.
      if (cateName == null) {
        break missingId;
      }

      id = R.id.cateView;
      RecyclerView cateView = ViewBindings.findChildViewById(rootView, id);
      if (cateView == null) {
        break missingId;
      }

      id = R.id.orderView;
      LinearLayout orderView = ViewBindings.findChildViewById(rootView, id);
      if (orderView == null) {
        break missingId;
      }

      id = R.id.productView;
      RecyclerView productView = ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed; the FrameLayout cast fails with
      // ClassCastException for any other root type.
      return new FragmentRestaurantDetailOneBinding((FrameLayout) rootView, cateName, cateView,
          orderView, productView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
