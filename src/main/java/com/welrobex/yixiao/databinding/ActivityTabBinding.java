/*
 * Wraps the tab layout's two required children, a FrameLayout and a BottomNavigationView from the
 * Material components library, in a binding whose root is a ConstraintLayout. inflate builds the
 * layout without attaching, adds it to parent only on request, and hands the root to bind. bind
 * looks up tabFrameLayout then tabNavigation and throws a NullPointerException naming the first
 * one absent, so a returned binding always has both fields set.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welrobex.yixiao.R;

public final class ActivityTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout tabFrameLayout;

  /**
   * Must be a BottomNavigationView or subclass, else the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final BottomNavigationView tabNavigation;

  private ActivityTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout tabFrameLayout, @NonNull BottomNavigationView tabNavigation) {
    this.rootView = rootView;
    this.tabFrameLayout = tabFrameLayout;
    this.tabNavigation = tabNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps bind's input the layout root rather than parent, which an attaching
    // inflate would return.
    View root = inflater.inflate(R.layout.activity_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tabFrameLayout;
      FrameLayout tabFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabFrameLayout == null) {
        break missingId;
      }

      id = R.id.tabNavigation;
      BottomNavigationView tabNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tabNavigation == null) {
        break missingId;
      }

      return new ActivityTabBinding((ConstraintLayout) rootView, tabFrameLayout, tabNavigation);
    }
    // id holds the absent view's id here, tabFrameLayout's if neither was found, since that one is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
