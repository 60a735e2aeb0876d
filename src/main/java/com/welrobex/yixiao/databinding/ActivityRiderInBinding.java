/*
 * Gives typed access to the three required children of the rider-in layout, among them a WebView,
 * under a ConstraintLayout root. inflate creates the layout and passes the root to bind, which
 * looks up backImage, riderInBar and webView in that order and returns a binding only when all
 * three exist; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class ActivityRiderInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout riderInBar;

  /**
   * Must be a WebView or subclass; a different widget with this id makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final WebView webView;

  private ActivityRiderInBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull LinearLayout riderInBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.riderInBar = riderInBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRiderInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRiderInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so bind gets the layout root; it is added to
    // parent afterwards only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_rider_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRiderInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.riderInBar;
      LinearLayout riderInBar = ViewBindings.findChildViewById(rootView, id);
      if (riderInBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new ActivityRiderInBinding((ConstraintLayout) rootView, backImage, riderInBar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
