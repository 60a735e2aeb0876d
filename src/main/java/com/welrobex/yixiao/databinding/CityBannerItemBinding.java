/*
 * Wraps the city_banner_item layout: a LinearLayout root holding one ImageView. inflate loads the
 * layout, adds it to the parent only when asked, and passes it to bind, which finds the image and
 * either returns both views together or throws NullPointerException naming the missing id.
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

public final class CityBannerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cityBannerItemImage;

  private CityBannerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cityBannerItemImage) {
    this.rootView = rootView;
    this.cityBannerItemImage = cityBannerItemImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is left detached, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.city_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityBannerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.cityBannerItemImage;
      ImageView cityBannerItemImage = ViewBindings.findChildViewById(rootView, id);
      if (cityBannerItemImage == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root throws
      // ClassCastException rather than the missing-view error.
      return new CityBannerItemBinding((LinearLayout) rootView, cityBannerItemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
