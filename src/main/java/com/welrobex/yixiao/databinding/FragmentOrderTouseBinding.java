/*
 * Builds and holds the views of the fragment_order_touse layout: a data layout, an empty layout, a
 * list view and a refresh layout under a FrameLayout root. inflate creates the tree and passes it
 * to bind. bind looks each view up by id in a fixed order and stops at the first one it cannot
 * find, throwing with that id's resource name. On success it returns a binding whose public fields
 * stay fixed.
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

public final class FragmentOrderTouseBinding implements ViewBinding {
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
   * Kept private so instances come only from bind, which has already checked every reference for
   * null.
   */
  private FragmentOrderTouseBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dataLayout,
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
  public static FragmentOrderTouseBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false to the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderTouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the layout params that parent supplies
    // while deciding about attachment separately; with attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_order_touse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderTouseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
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

      // All four views were found; the root must be a FrameLayout or this cast fails with
      // ClassCastException.
      return new FragmentOrderTouseBinding((FrameLayout) rootView, dataLayout, emptyLayout,
          listView, refreshLayout);
    }
    // Resolves the numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
