/*
 * Binds a row layout: a LinearLayout root with the text views itemAddress, itemDefault, itemName
 * and itemRemark, the ImageView itemEdit and the plain View itemFrame. bind looks up all six
 * children in a fixed order and builds the binding only when each is present. The inflate
 * overloads create the tree and route it through bind, and callers then work with the row through
 * the public final fields.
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

public final class UserAddressItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final TextView itemDefault;

  @NonNull
  public final ImageView itemEdit;

  /**
   * Typed as plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View itemFrame;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemRemark;

  private UserAddressItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAddress,
      @NonNull TextView itemDefault, @NonNull ImageView itemEdit, @NonNull View itemFrame,
      @NonNull TextView itemName, @NonNull TextView itemRemark) {
    this.rootView = rootView;
    this.itemAddress = itemAddress;
    this.itemDefault = itemDefault;
    this.itemEdit = itemEdit;
    this.itemFrame = itemFrame;
    this.itemName = itemName;
    this.itemRemark = itemRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the LinearLayout root; the parent, if non-null, is
    // still used to build its layout params.
    View root = inflater.inflate(R.layout.user_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAddressItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The six lookups run in order and stop at the first null. If itemEdit and itemName are both
      // missing, for example, the exception names only itemEdit, so fixing the layout may reveal
      // further missing ids one at a time.
      TextView itemAddress = ViewBindings.findChildViewById(rootView, R.id.itemAddress);
      if (itemAddress == null) {
        id = R.id.itemAddress;
        break missingId;
      }

      TextView itemDefault = ViewBindings.findChildViewById(rootView, R.id.itemDefault);
      if (itemDefault == null) {
        id = R.id.itemDefault;
        break missingId;
      }

      ImageView itemEdit = ViewBindings.findChildViewById(rootView, R.id.itemEdit);
      if (itemEdit == null) {
        id = R.id.itemEdit;
        break missingId;
      }

      // Looked up as View, so a widget of any type with this id satisfies the check.
      View itemFrame = ViewBindings.findChildViewById(rootView, R.id.itemFrame);
      if (itemFrame == null) {
        id = R.id.itemFrame;
        break missingId;
      }

      TextView itemName = ViewBindings.findChildViewById(rootView, R.id.itemName);
      if (itemName == null) {
        id = R.id.itemName;
        break missingId;
      }

      TextView itemRemark = ViewBindings.findChildViewById(rootView, R.id.itemRemark);
      if (itemRemark == null) {
        id = R.id.itemRemark;
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching getRoot's return type.
      return new UserAddressItemBinding((LinearLayout) rootView, itemAddress, itemDefault, itemEdit,
          itemFrame, itemName, itemRemark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
