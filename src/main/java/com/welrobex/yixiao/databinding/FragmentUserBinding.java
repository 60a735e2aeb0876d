/*
 * Builds and holds the views of the fragment_user layout: sixteen LinearLayouts and two TextViews
 * under a FrameLayout root. inflate creates the view tree from the layout and passes the root to
 * bind. bind looks up each view by id in the order the fields are declared and builds the binding
 * only when all eighteen are present; otherwise it throws for the first absent one. Callers read
 * the public fields directly. The binding keeps no state beyond these final references, so it
 * stays valid as long as the view tree it wraps.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

/**
 * Each public field refers to a view found under rootView during bind and is never reassigned.
 */
public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout aboutusView;

  @NonNull
  public final LinearLayout addressView;

  @NonNull
  public final LinearLayout contactParent;

  @NonNull
  public final LinearLayout feedbackView;

  @NonNull
  public final TextView logoutView;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final LinearLayout orderView;

  @NonNull
  public final LinearLayout orderView1;

  @NonNull
  public final LinearLayout orderView2;

  @NonNull
  public final LinearLayout orderView3;

  @NonNull
  public final LinearLayout orderView4;

  @NonNull
  public final LinearLayout orderView40;

  @NonNull
  public final LinearLayout refundParent;

  @NonNull
  public final LinearLayout riderinView;

  @NonNull
  public final LinearLayout settingView;

  @NonNull
  public final LinearLayout shopinView;

  @NonNull
  public final LinearLayout spreadView;

  @NonNull
  public final LinearLayout userParent;

  /**
   * Private so that only bind can create instances, after it has checked every argument against
   * null.
   */
  private FragmentUserBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout aboutusView,
      @NonNull LinearLayout addressView, @NonNull LinearLayout contactParent,
      @NonNull LinearLayout feedbackView, @NonNull TextView logoutView, @NonNull TextView mobile,
      @NonNull LinearLayout orderView, @NonNull LinearLayout orderView1,
      @NonNull LinearLayout orderView2, @NonNull LinearLayout orderView3,
      @NonNull LinearLayout orderView4, @NonNull LinearLayout orderView40,
      @NonNull LinearLayout refundParent, @NonNull LinearLayout riderinView,
      @NonNull LinearLayout settingView, @NonNull LinearLayout shopinView,
      @NonNull LinearLayout spreadView, @NonNull LinearLayout userParent) {
    this.rootView = rootView;
    this.aboutusView = aboutusView;
    this.addressView = addressView;
    this.contactParent = contactParent;
    this.feedbackView = feedbackView;
    this.logoutView = logoutView;
    this.mobile = mobile;
    this.orderView = orderView;
    this.orderView1 = orderView1;
    this.orderView2 = orderView2;
    this.orderView3 = orderView3;
    this.orderView4 = orderView4;
    this.orderView40 = orderView40;
    this.refundParent = refundParent;
    this.riderinView = riderinView;
    this.settingView = settingView;
    this.shopinView = shopinView;
    this.spreadView = spreadView;
    this.userParent = userParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root given to bind, which contains every view held in the fields.
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: passes a null parent and false, so the root has no container layout
    // params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only to produce layout params; addView below attaches
    // the root when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the rest of the lookups and the constructor, so a partly
    // found set of views is never wrapped.
    missingId: {
      id = R.id.aboutusView;
      LinearLayout aboutusView = ViewBindings.findChildViewById(rootView, id);
      if (aboutusView == null) {
        break missingId;
      }

      id = R.id.addressView;
      LinearLayout addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.contactParent;
      LinearLayout contactParent = ViewBindings.findChildViewById(rootView, id);
      if (contactParent == null) {
        break missingId;
      }

      id = R.id.feedbackView;
      LinearLayout feedbackView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackView == null) {
        break missingId;
      }

      id = R.id.logoutView;
      TextView logoutView = ViewBindings.findChildViewById(rootView, id);
      if (logoutView == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      // orderView and the numbered orderView ids are separate resources, and each one must be
      // present on its own; finding one does not satisfy any other.
      id = R.id.orderView;
      LinearLayout orderView = ViewBindings.findChildViewById(rootView, id);
      if (orderView == null) {
        break missingId;
      }

      id = R.id.orderView1;
      LinearLayout orderView1 = ViewBindings.findChildViewById(rootView, id);
      if (orderView1 == null) {
        break missingId;
      }

      id = R.id.orderView2;
      LinearLayout orderView2 = ViewBindings.findChildViewById(rootView, id);
      if (orderView2 == null) {
        break missingId;
      }

      id = R.id.orderView3;
      LinearLayout orderView3 = ViewBindings.findChildViewById(rootView, id);
      if (orderView3 == null) {
        break missingId;
      }

      id = R.id.orderView4;
      LinearLayout orderView4 = ViewBindings.findChildViewById(rootView, id);
      if (orderView4 == null) {
        break missingId;
      }

      // If orderView40 is the only absent view, the sixteen earlier lookups succeed, id is
      // R.id.orderView40 at the break, and the last five ids are never searched.
      id = R.id.orderView40;
      LinearLayout orderView40 = ViewBindings.findChildViewById(rootView, id);
      if (orderView40 == null) {
        break missingId;
      }

      id = R.id.refundParent;
      LinearLayout refundParent = ViewBindings.findChildViewById(rootView, id);
      if (refundParent == null) {
        break missingId;
      }

      id = R.id.riderinView;
      LinearLayout riderinView = ViewBindings.findChildViewById(rootView, id);
      if (riderinView == null) {
        break missingId;
      }

      id = R.id.settingView;
      LinearLayout settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.shopinView;
      LinearLayout shopinView = ViewBindings.findChildViewById(rootView, id);
      if (shopinView == null) {
        break missingId;
      }

      id = R.id.spreadView;
      LinearLayout spreadView = ViewBindings.findChildViewById(rootView, id);
      if (spreadView == null) {
        break missingId;
      }

      id = R.id.userParent;
      LinearLayout userParent = ViewBindings.findChildViewById(rootView, id);
      if (userParent == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; a root that is not a FrameLayout
      // makes this cast throw ClassCastException.
      return new FragmentUserBinding((FrameLayout) rootView, aboutusView, addressView, contactParent,
          feedbackView, logoutView, mobile, orderView, orderView1, orderView2, orderView3,
          orderView4, orderView40, refundParent, riderinView, settingView, shopinView, spreadView,
          userParent);
    }
    // getResourceName returns "package:type/entry". So if refundParent and userParent are both
    // absent, the message names only refundParent, as "com.welrobex.yixiao:id/refundParent".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers of bind and
    // inflate never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
