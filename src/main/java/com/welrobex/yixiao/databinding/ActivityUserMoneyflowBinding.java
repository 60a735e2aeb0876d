/*
 * Gives typed access to the views of the activity_user_moneyflow layout: a LinearLayout named
 * aboutUsBar, a back image, a TabLayout, a LinearLayout named view1 and a ViewPager. inflate reads
 * the layout detached and hands the root to bind, which resolves the five views by id and builds
 * the instance only if all of them exist. The binding only holds references; it neither connects
 * the tabs to the pager nor gives the pager an adapter.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welrobex.yixiao.R;

public final class ActivityUserMoneyflowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aboutUsBar;

  @NonNull
  public final ImageView backImage;

  /**
   * TabLayout comes from the Material components library, so this class needs that dependency to
   * compile.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final ViewPager viewPager;

  private ActivityUserMoneyflowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aboutUsBar, @NonNull ImageView backImage,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout view1, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.aboutUsBar = aboutUsBar;
    this.backImage = backImage;
    this.tabLayout = tabLayout;
    this.view1 = view1;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserMoneyflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserMoneyflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, is what reaches bind. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_moneyflow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserMoneyflowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups go in the order shown. If both tabLayout and viewPager are missing, id is
    // R.id.tabLayout when the block is left, so only that one is reported.
    missingId: {
      id = R.id.aboutUsBar;
      LinearLayout aboutUsBar = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsBar == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view1;
      LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is some other type.
      return new ActivityUserMoneyflowBinding((ConstraintLayout) rootView, aboutUsBar, backImage,
          tabLayout, view1, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
