/*
 * Binds a row layout with a LinearLayout root, an ImageView itemImage and two TextViews,
 * itemNickname and itemTime. bind resolves the three children in that order and only then
 * constructs the binding. Both inflate overloads hand their tree to bind, so a caller never
 * receives a binding with a missing view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class UserSpreadGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemNickname;

  @NonNull
  public final TextView itemTime;

  private UserSpreadGroupItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemImage,
      @NonNull TextView itemNickname, @NonNull TextView itemTime) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemNickname = itemNickname;
    this.itemTime = itemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSpreadGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout_ attributes on the root are dropped until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSpreadGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row root itself, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.user_spread_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSpreadGroupItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The image view is checked first; if it and itemTime are both absent, the message names
      // itemImage, not itemTime.
      ImageView itemImage = ViewBindings.findChildViewById(rootView, R.id.itemImage);
      if (itemImage == null) {
        id = R.id.itemImage;
        break missingId;
      }

      TextView itemNickname = ViewBindings.findChildViewById(rootView, R.id.itemNickname);
      if (itemNickname == null) {
        id = R.id.itemNickname;
        break missingId;
      }

      TextView itemTime = ViewBindings.findChildViewById(rootView, R.id.itemTime);
      if (itemTime == null) {
        id = R.id.itemTime;
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException instead
      // of the NullPointerException used for missing views.
      return new UserSpreadGroupItemBinding((LinearLayout) rootView, itemImage, itemNickname,
          itemTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
