/*
 * Wraps the restaurant_detail_spec layout, a LinearLayout root holding six looked-up views,
 * including a plain RecyclerView. inflate creates the tree from R.layout.restaurant_detail_spec
 * and calls bind. bind resolves each id in turn and then calls the private constructor. Once
 * built, the binding's fields never change and never hold null. A missing view makes bind throw a
 * NullPointerException carrying that view's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class RestaurantDetailSpecBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView specButton;

  @NonNull
  public final ImageView specCloseView;

  @NonNull
  public final RecyclerView specListView;

  @NonNull
  public final TextView specNameView;

  @NonNull
  public final TextView specPrice;

  @NonNull
  public final TextView specSelectView;

  /**
   * Private; instances come only from bind, after every view has been found.
   */
  private RestaurantDetailSpecBinding(@NonNull LinearLayout rootView,
      @NonNull TextView specButton, @NonNull ImageView specCloseView,
      @NonNull RecyclerView specListView, @NonNull TextView specNameView,
      @NonNull TextView specPrice, @NonNull TextView specSelectView) {
    this.rootView = rootView;
    this.specButton = specButton;
    this.specCloseView = specCloseView;
    this.specListView = specListView;
    this.specNameView = specNameView;
    this.specPrice = specPrice;
    this.specSelectView = specSelectView;
  }

  /**
   * Narrows the ViewBinding return type to the LinearLayout root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no container, so the result is detached.
   */
  @NonNull
  public static RestaurantDetailSpecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so that inflate returns the root itself. If attachToParent is true, the
   * root is then added to parent, which must be non-null.
   */
  @NonNull
  public static RestaurantDetailSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.restaurant_detail_spec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantDetailSpecBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its id.
    int id;
    // id always holds the id of the lookup in progress, so a break carries the failing id out of
    // this labelled block.
    missingId: {
      id = R.id.specButton;
      TextView specButton = ViewBindings.findChildViewById(rootView, id);
      if (specButton == null) {
        break missingId;
      }

      id = R.id.specCloseView;
      ImageView specCloseView = ViewBindings.findChildViewById(rootView, id);
      if (specCloseView == null) {
        break missingId;
      }

      id = R.id.specListView;
      RecyclerView specListView = ViewBindings.findChildViewById(rootView, id);
      if (specListView == null) {
        break missingId;
      }

      id = R.id.specNameView;
      TextView specNameView = ViewBindings.findChildViewById(rootView, id);
      if (specNameView == null) {
        break missingId;
      }

      id = R.id.specPrice;
      TextView specPrice = ViewBindings.findChildViewById(rootView, id);
      if (specPrice == null) {
        break missingId;
      }

      id = R.id.specSelectView;
      TextView specSelectView = ViewBindings.findChildViewById(rootView, id);
      if (specSelectView == null) {
        break missingId;
      }

      // All six views were found; the cast requires the layout root to be a LinearLayout.
      return new RestaurantDetailSpecBinding((LinearLayout) rootView, specButton, specCloseView,
          specListView, specNameView, specPrice, specSelectView);
    }
    // Resolves the int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
