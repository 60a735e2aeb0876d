/*
 * Holds direct, typed references to the views of the restaurant list layout so a screen can reach
 * them without its own id lookups. Either inflate overload builds the layout and hands its root to
 * bind, which can also be called on a view tree inflated elsewhere. bind looks up nine required
 * children, in alphabetical order of their field names, and either returns a binding with every
 * field set or throws naming the first absent id. Fields are final, so a binding always points at
 * the same views it was built with.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.view.ShopListView;

public final class ActivityRestaurantListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RecyclerView cateView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout restaurantListBar;

  @NonNull
  public final TextView restaurantListName;

  @NonNull
  public final LinearLayout searchParent;

  @NonNull
  public final TextView searchTextView;

  /**
   * Typed as the app's own ShopListView, so the view under this id must be that class or a
   * subclass or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ShopListView shopView;

  @NonNull
  public final LinearLayout sortParent;

  /**
   * Private so instances come only from bind, which passes a non-null view for every parameter.
   */
  private ActivityRestaurantListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull RecyclerView cateView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout restaurantListBar,
      @NonNull TextView restaurantListName, @NonNull LinearLayout searchParent,
      @NonNull TextView searchTextView, @NonNull ShopListView shopView,
      @NonNull LinearLayout sortParent) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.cateView = cateView;
    this.refreshLayout = refreshLayout;
    this.restaurantListBar = restaurantListBar;
    this.restaurantListName = restaurantListName;
    this.searchParent = searchParent;
    this.searchTextView = searchTextView;
    this.shopView = shopView;
    this.sortParent = sortParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestaurantListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params from the root's own layout_
    // attributes; the container the root is later added to supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestaurantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when attachToParent is true: an attaching inflate would
    // return the parent, not the layout root that bind expects, so the root is added by hand
    // afterwards. A non-null parent still gives the root layout params of its type.
    View root = inflater.inflate(R.layout.activity_restaurant_list, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestaurantListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because each id is assigned just before its lookup, the failing step leaves id set to that
    // view's id: with backImage found and cateView absent, id equals R.id.cateView when control
    // reaches the message below.
    missingId: {
      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.cateView;
      RecyclerView cateView = ViewBindings.findChildViewById(rootView, id);
      if (cateView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.restaurantListBar;
      LinearLayout restaurantListBar = ViewBindings.findChildViewById(rootView, id);
      if (restaurantListBar == null) {
        break missingId;
      }

      id = R.id.restaurantListName;
      TextView restaurantListName = ViewBindings.findChildViewById(rootView, id);
      if (restaurantListName == null) {
        break missingId;
      }

      id = R.id.searchParent;
      LinearLayout searchParent = ViewBindings.findChildViewById(rootView, id);
      if (searchParent == null) {
        break missingId;
      }

      id = R.id.searchTextView;
      TextView searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.shopView;
      ShopListView shopView = ViewBindings.findChildViewById(rootView, id);
      if (shopView == null) {
        break missingId;
      }

      id = R.id.sortParent;
      LinearLayout sortParent = ViewBindings.findChildViewById(rootView, id);
      if (sortParent == null) {
        break missingId;
      }

      // Every lookup succeeded by this point, so all nine fields are non-null; the cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityRestaurantListBinding((ConstraintLayout) rootView, backImage, cateView,
          refreshLayout, restaurantListBar, restaurantListName, searchParent, searchTextView,
          shopView, sortParent);
    }
    // Turns the numeric id into its full resource name so the message shows a readable id rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
