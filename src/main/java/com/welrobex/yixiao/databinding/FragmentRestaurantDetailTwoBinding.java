/*
 * Builds and holds the views of the fragment_restaurant_detail_two layout: eleven text views, one
 * image RecyclerView and one shop LinearLayout under a FrameLayout root. The inflate overloads
 * create the view tree from the layout and then call bind on its root. bind searches for the views
 * by id in a fixed order, keeping the current id in a local so that the first absent view can be
 * named in a NullPointerException. When all views are present, it passes them to the private
 * constructor, and callers use the public final fields and getRoot from then on. Nothing else is
 * stored, and no view is created or changed here.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

/**
 * Instances are immutable holders; each field refers to a view inside the tree returned by
 * getRoot.
 */
public final class FragmentRestaurantDetailTwoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addressView2;

  @NonNull
  public final RecyclerView businessImage;

  @NonNull
  public final TextView businessLabel;

  @NonNull
  public final TextView copyaddress;

  @NonNull
  public final TextView infoLabel;

  @NonNull
  public final TextView introView;

  @NonNull
  public final TextView phoneView2;

  @NonNull
  public final LinearLayout shopView;

  @NonNull
  public final TextView workstatusLabel;

  @NonNull
  public final TextView workstatusView;

  @NonNull
  public final TextView worktimeLabel;

  @NonNull
  public final TextView worktimeView;

  /**
   * Private, so every instance comes from bind, and the annotated non-null contract of all twelve
   * view fields is backed by bind's checks.
   */
  private FragmentRestaurantDetailTwoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addressView2, @NonNull RecyclerView businessImage,
      @NonNull TextView businessLabel, @NonNull TextView copyaddress, @NonNull TextView infoLabel,
      @NonNull TextView introView, @NonNull TextView phoneView2, @NonNull LinearLayout shopView,
      @NonNull TextView workstatusLabel, @NonNull TextView workstatusView,
      @NonNull TextView worktimeLabel, @NonNull TextView worktimeView) {
    this.rootView = rootView;
    this.addressView2 = addressView2;
    this.businessImage = businessImage;
    this.businessLabel = businessLabel;
    this.copyaddress = copyaddress;
    this.infoLabel = infoLabel;
    this.introView = introView;
    this.phoneView2 = phoneView2;
    this.shopView = shopView;
    this.workstatusLabel = workstatusLabel;
    this.workstatusView = workstatusView;
    this.worktimeLabel = worktimeLabel;
    this.worktimeView = worktimeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that was given to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static FragmentRestaurantDetailTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestaurantDetailTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params during inflation; the root is added to it
    // afterwards only on request, and a true request needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_restaurant_detail_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestaurantDetailTwoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.addressView2;
      TextView addressView2 = ViewBindings.findChildViewById(rootView, id);
      if (addressView2 == null) {
        break missingId;
      }

      id = R.id.businessImage;
      RecyclerView businessImage = ViewBindings.findChildViewById(rootView, id);
      if (businessImage == null) {
        break missingId;
      }

      id = R.id.businessLabel;
      TextView businessLabel = ViewBindings.findChildViewById(rootView, id);
      if (businessLabel == null) {
        break missingId;
      }

      id = R.id.copyaddress;
      TextView copyaddress = ViewBindings.findChildViewById(rootView, id);
      if (copyaddress == null) {
        break missingId;
      }

      id = R.id.infoLabel;
      TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.introView;
      TextView introView = ViewBindings.findChildViewById(rootView, id);
      if (introView == null) {
        break missingId;
      }

      // If addressView2 through introView are all found but phoneView2 is not, id is
      // R.id.phoneView2 when the break happens, so the exception names phoneView2 even if later
      // views are also absent.
      id = R.id.phoneView2;
      TextView phoneView2 = ViewBindings.findChildViewById(rootView, id);
      if (phoneView2 == null) {
        break missingId;
      }

      id = R.id.shopView;
      LinearLayout shopView = ViewBindings.findChildViewById(rootView, id);
      if (shopView == null) {
        break missingId;
      }

      id = R.id.workstatusLabel;
      TextView workstatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (workstatusLabel == null) {
        break missingId;
      }

      id = R.id.workstatusView;
      TextView workstatusView = ViewBindings.findChildViewById(rootView, id);
      if (workstatusView == null) {
        break missingId;
      }

      id = R.id.worktimeLabel;
      TextView worktimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (worktimeLabel == null) {
        break missingId;
      }

      id = R.id.worktimeView;
      TextView worktimeView = ViewBindings.findChildViewById(rootView, id);
      if (worktimeView == null) {
        break missingId;
      }

      // Every one of the twelve lookups has succeeded here; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new FragmentRestaurantDetailTwoBinding((FrameLayout) rootView, addressView2,
          businessImage, businessLabel, copyaddress, infoLabel, introView, phoneView2, shopView,
          workstatusLabel, workstatusView, worktimeLabel, worktimeView);
    }
    // Reached only by a break, so id holds the resource id of the first view that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
