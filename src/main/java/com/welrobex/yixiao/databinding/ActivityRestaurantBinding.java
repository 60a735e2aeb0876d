/*
 * Binds the activity_restaurant layout to thirteen typed child fields plus its ConstraintLayout
 * root. The children mix platform widgets with a Banner from the com.youth.banner library, a
 * SmartRefreshLayout and two RecyclerViews. inflate turns the layout into a view tree and hands
 * the root to bind. bind resolves each child by ID in the declared order and either builds the
 * binding with all of them or throws for the first one absent. The fields are final, so a built
 * binding keeps the same references and never looks a view up again.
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
import com.youth.banner.Banner;

public final class ActivityRestaurantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  /**
   * A view from the com.youth.banner library; the child found at R.id.banner must be of that
   * class, or assigning the lookup's result fails with a ClassCastException.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout bannerParent;

  @NonNull
  public final TextView cateName;

  @NonNull
  public final LinearLayout cateParent;

  @NonNull
  public final RecyclerView cateView;

  @NonNull
  public final RecyclerView productView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A ConstraintLayout nested inside the root and distinct from rootView; getRoot returns the
   * outer one.
   */
  @NonNull
  public final ConstraintLayout restaurantBar;

  @NonNull
  public final TextView school;

  @NonNull
  public final LinearLayout searchParent;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final LinearLayout sortParent;

  /**
   * Private, so instances come only from inflate or bind, which pass in every view already checked
   * non-null.
   */
  private ActivityRestaurantBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull Banner banner, @NonNull LinearLayout bannerParent,
      @NonNull TextView cateName, @NonNull LinearLayout cateParent,
      @NonNull RecyclerView cateView, @NonNull RecyclerView productView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout restaurantBar,
      @NonNull TextView school, @NonNull LinearLayout searchParent,
      @NonNull TextView searchTextView, @NonNull LinearLayout sortParent) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.banner = banner;
    this.bannerParent = bannerParent;
    this.cateName = cateName;
    this.cateParent = cateParent;
    this.cateView = cateView;
    this.productView = productView;
    this.refreshLayout = refreshLayout;
    this.restaurantBar = restaurantBar;
    this.school = school;
    this.searchParent = searchParent;
    this.searchTextView = searchTextView;
    this.sortParent = sortParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so nothing is attached and no container supplies layout
    // params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the optional attach happens in the next step, so root stays the
    // inflated layout's own top view.
    View root = inflater.inflate(R.layout.activity_restaurant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestaurantBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The thirteen lookups run top to bottom and stop at the first null. Later children are not
    // searched, so each call reports only one missing ID even if several are absent.
    missingId: {
      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerParent;
      LinearLayout bannerParent = ViewBindings.findChildViewById(rootView, id);
      if (bannerParent == null) {
        break missingId;
      }

      id = R.id.cateName;
      TextView cateName = ViewBindings.findChildViewById(rootView, id);
      if (cateName == null) {
        break missingId;
      }

      id = R.id.cateParent;
      LinearLayout cateParent = ViewBindings.findChildViewById(rootView, id);
      if (cateParent == null) {
        break missingId;
      }

      id = R.id.cateView;
      RecyclerView cateView = ViewBindings.findChildViewById(rootView, id);
      if (cateView == null) {
        break missingId;
      }

      id = R.id.productView;
      RecyclerView productView = ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.restaurantBar;
      ConstraintLayout restaurantBar = ViewBindings.findChildViewById(rootView, id);
      if (restaurantBar == null) {
        break missingId;
      }

      id = R.id.school;
      TextView school = ViewBindings.findChildViewById(rootView, id);
      if (school == null) {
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

      id = R.id.sortParent;
      LinearLayout sortParent = ViewBindings.findChildViewById(rootView, id);
      if (sortParent == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter list. Several arguments
      // share a type (four LinearLayouts, three TextViews and two RecyclerViews), so two of them
      // swapped would still compile.
      return new ActivityRestaurantBinding((ConstraintLayout) rootView, backImage, banner,
          bannerParent, cateName, cateParent, cateView, productView, refreshLayout, restaurantBar,
          school, searchParent, searchTextView, sortParent);
    }
    // Example: if only sortParent is missing, twelve lookups succeed, id ends at R.id.sortParent,
    // and getResourceName supplies that entry's name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
