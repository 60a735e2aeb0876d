/*
 * Wraps the fragment_city layout, whose root is a FrameLayout, in nine typed view references,
 * including a Banner, two RecyclerViews and a SmartRefreshLayout. The inflate overloads load the
 * layout and pass it to bind, which looks each child up by id in alphabetical order. bind either
 * constructs the binding or throws NullPointerException naming the first id not found. Callers
 * reach the views through the public fields and the root through getRoot.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welrobex.yixiao.R;
import com.youth.banner.Banner;

public final class FragmentCityBinding implements ViewBinding {
  /**
   * bind casts the passed view to FrameLayout, so the layout's top view must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView cateViewOne;

  @NonNull
  public final LinearLayout cateViewOneParent;

  @NonNull
  public final LinearLayout cityFragmentBar;

  @NonNull
  public final TextView cityname;

  @NonNull
  public final ImageView open;

  @NonNull
  public final RecyclerView productView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView searchTextView;

  private FragmentCityBinding(@NonNull FrameLayout rootView, @NonNull Banner banner,
      @NonNull RecyclerView cateViewOne, @NonNull LinearLayout cateViewOneParent,
      @NonNull LinearLayout cityFragmentBar, @NonNull TextView cityname, @NonNull ImageView open,
      @NonNull RecyclerView productView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView searchTextView) {
    this.rootView = rootView;
    this.banner = banner;
    this.cateViewOne = cateViewOne;
    this.cateViewOneParent = cateViewOneParent;
    this.cityFragmentBar = cityFragmentBar;
    this.cityname = cityname;
    this.open = open;
    this.productView = productView;
    this.refreshLayout = refreshLayout;
    this.searchTextView = searchTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and the caller must add it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added below,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // For example, if the layout lacks refreshLayout, the seven lookups from banner through
    // productView succeed, the block is left with id equal to R.id.refreshLayout, and
    // searchTextView is never searched.
    missingId: {
      id = R.id.banner;
      // The result is cast to the Banner type at assignment, so a different view type under this
      // id throws ClassCastException instead of reaching the null check. The same holds for
      // refreshLayout below.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cateViewOne;
      RecyclerView cateViewOne = ViewBindings.findChildViewById(rootView, id);
      if (cateViewOne == null) {
        break missingId;
      }

      id = R.id.cateViewOneParent;
      LinearLayout cateViewOneParent = ViewBindings.findChildViewById(rootView, id);
      if (cateViewOneParent == null) {
        break missingId;
      }

      id = R.id.cityFragmentBar;
      LinearLayout cityFragmentBar = ViewBindings.findChildViewById(rootView, id);
      if (cityFragmentBar == null) {
        break missingId;
      }

      id = R.id.cityname;
      TextView cityname = ViewBindings.findChildViewById(rootView, id);
      if (cityname == null) {
        break missingId;
      }

      id = R.id.open;
      ImageView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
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

      id = R.id.searchTextView;
      TextView searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new FragmentCityBinding((FrameLayout) rootView, banner, cateViewOne, cateViewOneParent,
          cityFragmentBar, cityname, open, productView, refreshLayout, searchTextView);
    }
    // getResourceName returns the full package:type/entry form. For example, a missing banner
    // yields "Missing required view with ID: com.welrobex.yixiao:id/banner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
