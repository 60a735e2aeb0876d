/*
 * Binds the activity_home_icon layout to a back image, iconBar, iconTitle and web view. inflate
 * produces the view tree from the layout and hands it to bind, which resolves the four ids in
 * order. bind returns an immutable holder only if every view is present, and otherwise throws.
 * Callers keep the holder and use its fields and getRoot in place of repeated findViewById calls.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class ActivityHomeIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout iconBar;

  @NonNull
  public final TextView iconTitle;

  @NonNull
  public final WebView webView;

  private ActivityHomeIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull LinearLayout iconBar, @NonNull TextView iconTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.iconBar = iconBar;
    this.iconTitle = iconTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; the tree still gets the parent's layout
    // parameters and is attached on the next line when requested.
    View root = inflater.inflate(R.layout.activity_home_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeIconBinding bind(@NonNull View rootView) {
    int id;
    // If iconTitle is absent after backImage and iconBar were found, id equals R.id.iconTitle when
    // the block exits, and webView is never looked up.
    missingId: {
      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iconBar;
      LinearLayout iconBar = ViewBindings.findChildViewById(rootView, id);
      if (iconBar == null) {
        break missingId;
      }

      id = R.id.iconTitle;
      TextView iconTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityHomeIconBinding((ConstraintLayout) rootView, backImage, iconBar, iconTitle,
          webView);
    }
    // The thrown message is the fixed prefix followed by the qualified resource name of the id
    // where the search stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
