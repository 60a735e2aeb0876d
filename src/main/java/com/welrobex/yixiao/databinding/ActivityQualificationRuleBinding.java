/*
 * Binds the activity_qualification_rule layout to typed fields for a back image, a bar layout and
 * a web view, held alongside the ConstraintLayout root. Both inflate overloads end in bind, which
 * can also be called directly on a tree inflated elsewhere. bind checks the three children in the
 * order back image, bar, web view and returns a binding only when all are present.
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

public final class ActivityQualificationRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout qualificationRuleBar;

  @NonNull
  public final WebView webView;

  private ActivityQualificationRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull LinearLayout qualificationRuleBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.qualificationRuleBar = qualificationRuleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQualificationRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQualificationRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qualification_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQualificationRuleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.qualificationRuleBar;
      LinearLayout qualificationRuleBar = ViewBindings.findChildViewById(rootView, id);
      if (qualificationRuleBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so binding a tree whose root is
      // another type fails here with a ClassCastException even when every child is found.
      return new ActivityQualificationRuleBinding((ConstraintLayout) rootView, backImage,
          qualificationRuleBar, webView);
    }
    // Example: if backImage is found but qualificationRuleBar is not, the break leaves id at
    // R.id.qualificationRuleBar and webView is never looked up, so the message names that bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
