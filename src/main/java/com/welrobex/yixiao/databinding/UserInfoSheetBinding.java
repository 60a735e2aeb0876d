/*
 * Binds a sheet layout with a LinearLayout root and three TextViews, sheetCamera, sheetCancel and
 * sheetGallery, so callers can reach each one through a typed field. Both inflate overloads
 * produce the tree and call bind, which finds all three children before building the binding and
 * throws on the first one missing.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class UserInfoSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sheetCamera;

  @NonNull
  public final TextView sheetCancel;

  @NonNull
  public final TextView sheetGallery;

  private UserInfoSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView sheetCamera,
      @NonNull TextView sheetCancel, @NonNull TextView sheetGallery) {
    this.rootView = rootView;
    this.sheetCamera = sheetCamera;
    this.sheetCancel = sheetCancel;
    this.sheetGallery = sheetGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes are not
    // applied until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_info_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      TextView sheetCamera = ViewBindings.findChildViewById(rootView, R.id.sheetCamera);
      if (sheetCamera == null) {
        id = R.id.sheetCamera;
        break missingId;
      }

      // Checked after sheetCamera and before sheetGallery; that order decides which id the
      // exception reports when more than one is missing.
      TextView sheetCancel = ViewBindings.findChildViewById(rootView, R.id.sheetCancel);
      if (sheetCancel == null) {
        id = R.id.sheetCancel;
        break missingId;
      }

      TextView sheetGallery = ViewBindings.findChildViewById(rootView, R.id.sheetGallery);
      if (sheetGallery == null) {
        id = R.id.sheetGallery;
        break missingId;
      }

      return new UserInfoSheetBinding((LinearLayout) rootView, sheetCamera, sheetCancel,
          sheetGallery);
    }
    // If sheetGallery is missing, for example, the message reads Missing required view with ID:
    // followed by the package:id/sheetGallery name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
