/*
 * Holds typed references to the views of the activity_user_school layout, so callers reach the
 * back image, list, refresh layout and bar without repeated lookups. Either inflate overload
 * builds the view tree and hands its root to bind. bind looks up each required child in a fixed
 * order and returns a fully populated instance, or throws naming the first absent id. Fields are
 * final and set once, and getRoot returns the same ConstraintLayout that bind received.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welrobex.yixiao.R;

public final class ActivityUserSchoolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout userSchoolBar;

  private ActivityUserSchoolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull ListView listView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout userSchoolBar) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.userSchoolBar = userSchoolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, which is what bind must receive. Attaching is done by hand below, so
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSchoolBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.userSchoolBar;
      ConstraintLayout userSchoolBar = ViewBindings.findChildViewById(rootView, id);
      if (userSchoolBar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // raises ClassCastException here, after all four lookups have succeeded.
      return new ActivityUserSchoolBinding((ConstraintLayout) rootView, backImage, listView,
          refreshLayout, userSchoolBar);
    }
    // Reached only through a break, so id holds the first lookup that returned null. For example,
    // if listView is absent the message ends with its resource name in package:type/entry form,
    // and refreshLayout and userSchoolBar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
