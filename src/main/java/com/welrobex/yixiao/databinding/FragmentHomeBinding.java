/*
 * Wraps an inflated fragment_home view tree. The inflate overloads create the tree and hand it to
 * bind. bind resolves the eleven child views by id in a fixed order, stops at the first one
 * missing, and otherwise builds a holder whose fields never change after construction. getRoot
 * returns the top LinearLayout, and the public final fields give direct access to the children
 * without further lookups.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welrobex.yixiao.R;

/**
 * Holds the views of fragment_home: the campus and search header, the icon, category,
 * recommendation and shop lists, and the login prompt. Every field is non-null, because bind()
 * throws before construction if any of them is missing.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomLogin;

  @NonNull
  public final LinearLayout bottomLoginParent;

  @NonNull
  public final RecyclerView iconRecyclerView;

  @NonNull
  public final RecyclerView productView;

  @NonNull
  public final LinearLayout recomParent;

  @NonNull
  public final RecyclerView recomView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView school;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final LinearLayout sortParent;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomLogin,
      @NonNull LinearLayout bottomLoginParent, @NonNull RecyclerView iconRecyclerView,
      @NonNull RecyclerView productView, @NonNull LinearLayout recomParent,
      @NonNull RecyclerView recomView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView school,
      @NonNull TextView searchTextView, @NonNull LinearLayout sortParent) {
    this.rootView = rootView;
    this.bottomLogin = bottomLogin;
    this.bottomLoginParent = bottomLoginParent;
    this.iconRecyclerView = iconRecyclerView;
    this.productView = productView;
    this.recomParent = recomParent;
    this.recomView = recomView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.school = school;
    this.searchTextView = searchTextView;
    this.sortParent = sortParent;
  }

  /**
   * This covariant override of ViewBinding.getRoot hands callers a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is done below, at most once.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a NullPointerException
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root may already
    // have been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump to the shared error path with break, skipping
    // the return.
    missingId: {
      // findChildViewById looks among the descendants of rootView, so these views need not be its
      // direct children.
      id = R.id.bottomLogin;
      TextView bottomLogin = ViewBindings.findChildViewById(rootView, id);
      if (bottomLogin == null) {
        break missingId;
      }

      id = R.id.bottomLoginParent;
      LinearLayout bottomLoginParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomLoginParent == null) {
        break missingId;
      }

      id = R.id.iconRecyclerView;
      RecyclerView iconRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (iconRecyclerView == null) {
        break missingId;
      }

      id = R.id.productView;
      RecyclerView productView = ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }

      id = R.id.recomParent;
      LinearLayout recomParent = ViewBindings.findChildViewById(rootView, id);
      if (recomParent == null) {
        break missingId;
      }

      id = R.id.recomView;
      RecyclerView recomView = ViewBindings.findChildViewById(rootView, id);
      if (recomView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.school;
      TextView school = ViewBindings.findChildViewById(rootView, id);
      if (school == null) {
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

      // The layout root must be a LinearLayout. Any other root type fails this cast with a
      // ClassCastException.
      return new FragmentHomeBinding((LinearLayout) rootView, bottomLogin, bottomLoginParent,
          iconRecyclerView, productView, recomParent, recomView, recyclerView, refreshLayout,
          school, searchTextView, sortParent);
    }
    // The id left by the failed step is turned into its full resource name, in the form
    // package:id/school when the school lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a partial binding, so a layout lacking
    // any of these ids fails at bind time rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
