/*
 * Wraps an inflated fragment_order_all view tree whose root is a FrameLayout. The inflate
 * overloads build the tree and pass it to bind. bind looks up the data and empty layouts, the list
 * and the refresh layout in that order and throws on the first one absent. A successful bind
 * yields one holder with five fixed references.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welrobex.yixiao.R;

/**
 * Holds the views of fragment_order_all. Every field is non-null, because bind() throws before
 * construction if any of them is missing.
 */
public final class FragmentOrderAllBinding implements ViewBinding {
  /**
   * The root is exposed only through getRoot, typed as the FrameLayout the layout declares.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Only bind calls this constructor, after every view has been found.
   */
  private FragmentOrderAllBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dataLayout,
      @NonNull LinearLayout emptyLayout, @NonNull ListView listView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.emptyLayout = emptyLayout;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is done below, at most once.
    View root = inflater.inflate(R.layout.fragment_order_all, parent, false);
    // Attaching requires a non-null parent, and the root is added once here, never by the
    // inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderAllBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every break leaves id pointing at the view that was not found, for the error message after
    // the block.
    missingId: {
      id = R.id.dataLayout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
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

      // If the layout's root is not a FrameLayout, this cast throws a ClassCastException before
      // the holder is built.
      return new FragmentOrderAllBinding((FrameLayout) rootView, dataLayout, emptyLayout, listView,
          refreshLayout);
    }
    // The failing id becomes a readable resource name such as package:id/listView for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
