/*
 * Wraps the restaurant_banner_item layout, a LinearLayout root with a single ImageView child, in
 * an object that exposes that ImageView as a final field. inflate builds the tree and passes it to
 * bind. bind checks that the image view exists before making the object, and throws otherwise.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class RestaurantBannerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView restaurantBannerItemImage;

  private RestaurantBannerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView restaurantBannerItemImage) {
    this.rootView = rootView;
    this.restaurantBannerItemImage = restaurantBannerItemImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attaching is done by addView only when asked, and that
    // call throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.restaurant_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantBannerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // With only one lookup, a failure here always reports restaurantBannerItemImage.
      id = R.id.restaurantBannerItemImage;
      ImageView restaurantBannerItemImage = ViewBindings.findChildViewById(rootView, id);
      if (restaurantBannerItemImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new RestaurantBannerItemBinding((LinearLayout) rootView, restaurantBannerItemImage);
    }
    // Resolves the failed id to its resource name, which forms part of the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
