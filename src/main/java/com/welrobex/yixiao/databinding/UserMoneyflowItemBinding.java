/*
 * Binds a list row with a LinearLayout root and three TextViews, itemMoney, itemTime and itemType,
 * exposed as public final fields. inflate builds the row and passes it to bind, which resolves
 * each text view once in that order. If any lookup returns null, the binding is never created and
 * a NullPointerException names the missing id.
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

public final class UserMoneyflowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemMoney;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemType;

  private UserMoneyflowItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemMoney,
      @NonNull TextView itemTime, @NonNull TextView itemType) {
    this.rootView = rootView;
    this.itemMoney = itemMoney;
    this.itemTime = itemTime;
    this.itemType = itemType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMoneyflowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMoneyflowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's third argument stays false whatever the flag says, so inflate returns the row
    // root itself, and attaching happens separately below.
    View root = inflater.inflate(R.layout.user_moneyflow_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails at this call, so callers that ask for
      // attachment must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMoneyflowItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      TextView itemMoney = ViewBindings.findChildViewById(rootView, R.id.itemMoney);
      if (itemMoney == null) {
        id = R.id.itemMoney;
        break missingId;
      }

      TextView itemTime = ViewBindings.findChildViewById(rootView, R.id.itemTime);
      if (itemTime == null) {
        id = R.id.itemTime;
        break missingId;
      }

      TextView itemType = ViewBindings.findChildViewById(rootView, R.id.itemType);
      if (itemType == null) {
        id = R.id.itemType;
        break missingId;
      }

      // The fields are assigned once in the constructor and never reassigned, so the binding
      // refers to this one inflated row for its whole lifetime.
      return new UserMoneyflowItemBinding((LinearLayout) rootView, itemMoney, itemTime, itemType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
