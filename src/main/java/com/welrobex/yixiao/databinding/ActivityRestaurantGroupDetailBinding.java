/*
 * Gives typed, non-null access to thirteen views inside the activity_restaurant_group_detail
 * layout, looked up once by id so callers need no repeated findViewById calls or casts. Control
 * runs from either inflate overload into bind, and from bind into the private constructor. inflate
 * builds the view tree and optionally attaches it to a parent, then bind looks up each id in a
 * fixed order. The first id with no matching view ends binding with a NullPointerException, so an
 * object exists only when all thirteen views were found. The result holds no other state, and
 * getRoot returns the layout's ConstraintLayout root.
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

/**
 * Only bind can construct an instance, so every public field below is set once and never null;
 * holding an instance keeps the whole inflated tree reachable through rootView.
 */
public final class ActivityRestaurantGroupDetailBinding implements ViewBinding {
  /**
   * Private so the root is read only through getRoot, whose return type is narrowed from View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aboutUsBar;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView copyaddress;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView introView;

  @NonNull
  public final TextView knowView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView noticeView;

  @NonNull
  public final TextView phoneView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView worktimeView;

  private ActivityRestaurantGroupDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aboutUsBar, @NonNull TextView addressView,
      @NonNull ImageView backImage, @NonNull TextView copyaddress, @NonNull ImageView imageView,
      @NonNull TextView introView, @NonNull TextView knowView, @NonNull TextView nameView,
      @NonNull TextView noticeView, @NonNull TextView phoneView, @NonNull RecyclerView recyclerView,
      @NonNull TextView statusView, @NonNull TextView worktimeView) {
    this.rootView = rootView;
    this.aboutUsBar = aboutUsBar;
    this.addressView = addressView;
    this.backImage = backImage;
    this.copyaddress = copyaddress;
    this.imageView = imageView;
    this.introView = introView;
    this.knowView = knowView;
    this.nameView = nameView;
    this.noticeView = noticeView;
    this.phoneView = phoneView;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.worktimeView = worktimeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestaurantGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the root's
    // layout_ attributes in the XML take no effect until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestaurantGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root instead of
    // parent; parent, when given, only supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_restaurant_group_detail, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestaurantGroupDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step writes id before its lookup, so breaking out of this block leaves id equal to the
    // view that was not found and skips past the return straight to the throw.
    missingId: {
      id = R.id.aboutUsBar;
      // The lookup is generic, so the local's declared type is the expected class; a view of
      // another class under this id ends in ClassCastException rather than the missing-view
      // message.
      LinearLayout aboutUsBar = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsBar == null) {
        break missingId;
      }

      id = R.id.addressView;
      TextView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.copyaddress;
      TextView copyaddress = ViewBindings.findChildViewById(rootView, id);
      if (copyaddress == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.introView;
      TextView introView = ViewBindings.findChildViewById(rootView, id);
      if (introView == null) {
        break missingId;
      }

      id = R.id.knowView;
      TextView knowView = ViewBindings.findChildViewById(rootView, id);
      if (knowView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.noticeView;
      TextView noticeView = ViewBindings.findChildViewById(rootView, id);
      if (noticeView == null) {
        break missingId;
      }

      id = R.id.phoneView;
      TextView phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.worktimeView;
      TextView worktimeView = ViewBindings.findChildViewById(rootView, id);
      if (worktimeView == null) {
        break missingId;
      }

      // The cast holds only if the layout root is a ConstraintLayout; otherwise a
      // ClassCastException is thrown after all lookups succeeded.
      return new ActivityRestaurantGroupDetailBinding((ConstraintLayout) rootView, aboutUsBar,
          addressView, backImage, copyaddress, imageView, introView, knowView, nameView,
          noticeView, phoneView, recyclerView, statusView, worktimeView);
    }
    // Reached only by a break. If copyaddress were absent, the lookups for aboutUsBar, addressView
    // and backImage succeed, id is set to R.id.copyaddress, its null check breaks, and that id's
    // name is resolved here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
