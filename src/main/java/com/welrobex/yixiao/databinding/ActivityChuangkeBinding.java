/*
 * Binds the activity_chuangke layout to six typed views: an action bar, three text views (allView,
 * button, moneyView), a back image and a RecyclerView list. inflate produces the tree and
 * delegates to bind, which resolves each id in turn. bind returns a holder only when all six views
 * exist, and otherwise throws with the first missing id. Screens use the public final fields
 * directly after one inflate or bind call; the binding holds no other state.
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

import com.welrobex.yixiao.R;

public final class ActivityChuangkeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final TextView allView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView button;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView moneyView;

  private ActivityChuangkeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull TextView allView, @NonNull ImageView backImage,
      @NonNull TextView button, @NonNull RecyclerView listView, @NonNull TextView moneyView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.allView = allView;
    this.backImage = backImage;
    this.button = button;
    this.listView = listView;
    this.moneyView = moneyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChuangkeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChuangkeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chuangke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChuangkeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it still holds the id that
    // failed. For example, a missing listView stops the search before moneyView is checked, and
    // the message names listView.
    missingId: {
      id = R.id.actionBar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.allView;
      TextView allView = ViewBindings.findChildViewById(rootView, id);
      if (allView == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      // The view under the id button is typed as a TextView here. A layout that supplies a view of
      // another, unrelated class fails with ClassCastException at this assignment instead of
      // reaching the missing-id message.
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.listView;
      // The RecyclerView is only looked up; no adapter or layout manager is set here, so the
      // caller must supply both before the list shows anything.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.moneyView;
      TextView moneyView = ViewBindings.findChildViewById(rootView, id);
      if (moneyView == null) {
        break missingId;
      }

      return new ActivityChuangkeBinding((ConstraintLayout) rootView, actionBar, allView, backImage,
          button, listView, moneyView);
    }
    // Reached only through a break, so id is always one of the six ids above; resources that
    // cannot resolve the id would throw their own exception from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
