/*
 * Binds the four views of the activity_order_search layout, the back image, bar, button and text
 * field, to final fields. Both inflate methods end in bind, which checks the ids in a fixed order
 * and throws, naming the first one missing, before any object is built.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class ActivityOrderSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout orderSearchBar;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final EditText searchEditText;

  private ActivityOrderSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull LinearLayout orderSearchBar,
      @NonNull Button searchButton, @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.orderSearchBar = orderSearchBar;
    this.searchButton = searchButton;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; the root is added by hand when attachToParent is true,
   * which then needs a non-null parent.
   */
  @NonNull
  public static ActivityOrderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each break into a jump to the throw, and id keeps the id that
    // failed. For example, if searchButton is absent, the message names it and searchEditText is
    // never looked up.
    missingId: {
      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.orderSearchBar;
      LinearLayout orderSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (orderSearchBar == null) {
        break missingId;
      }

      id = R.id.searchButton;
      // Assignment casts the found view, so a view with this id that is not a Button throws
      // ClassCastException.
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ActivityOrderSearchBinding((ConstraintLayout) rootView, backImage, orderSearchBar,
          searchButton, searchEditText);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
