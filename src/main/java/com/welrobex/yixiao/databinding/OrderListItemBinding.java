/*
 * Wraps the order_list_item layout in an object that exposes its LinearLayout root and sixteen
 * child views as final fields. The children include TextViews, ImageViews, nested LinearLayouts, a
 * CardView and a plain View. inflate builds the tree from the layout and always ends by calling
 * bind; bind resolves each child by id, in a fixed sequence, before running the private
 * constructor. The finished object only holds references. It keeps no other state and changes
 * nothing after it is built, so code that uses it can hold it alongside its root view for as long
 * as that view lives.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class OrderListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are public and final, so users read views straight from the binding; each one was
   * checked as non-null by bind before the object existed.
   */
  @NonNull
  public final LinearLayout itemButtons;

  @NonNull
  public final TextView itemCancel;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final CardView itemImageParent;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final LinearLayout itemNameParent;

  @NonNull
  public final TextView itemNumber;

  @NonNull
  public final TextView itemPay;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemReceive;

  @NonNull
  public final TextView itemSendtime;

  @NonNull
  public final ImageView itemShopImage;

  @NonNull
  public final TextView itemShopName;

  /**
   * Looked up as a plain View, so any widget type carrying this id passes the check, unlike the
   * typed fields around it.
   */
  @NonNull
  public final View itemSpace;

  @NonNull
  public final TextView itemStatus;

  @NonNull
  public final TextView itemWriteoff;

  /**
   * Private; the argument order here must match the order in which bind passes its sixteen found
   * views after the cast root.
   */
  private OrderListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemButtons,
      @NonNull TextView itemCancel, @NonNull ImageView itemImage,
      @NonNull CardView itemImageParent, @NonNull TextView itemName,
      @NonNull LinearLayout itemNameParent, @NonNull TextView itemNumber, @NonNull TextView itemPay,
      @NonNull TextView itemPrice, @NonNull TextView itemReceive, @NonNull TextView itemSendtime,
      @NonNull ImageView itemShopImage, @NonNull TextView itemShopName, @NonNull View itemSpace,
      @NonNull TextView itemStatus, @NonNull TextView itemWriteoff) {
    this.rootView = rootView;
    this.itemButtons = itemButtons;
    this.itemCancel = itemCancel;
    this.itemImage = itemImage;
    this.itemImageParent = itemImageParent;
    this.itemName = itemName;
    this.itemNameParent = itemNameParent;
    this.itemNumber = itemNumber;
    this.itemPay = itemPay;
    this.itemPrice = itemPrice;
    this.itemReceive = itemReceive;
    this.itemSendtime = itemSendtime;
    this.itemShopImage = itemShopImage;
    this.itemShopName = itemShopName;
    this.itemSpace = itemSpace;
    this.itemStatus = itemStatus;
    this.itemWriteoff = itemWriteoff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience form with no parent, so the root gets no layout parameters from a container
    // and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; attaching is then done by addView only when asked.
    // A non-null parent still lets the inflater build layout parameters suited to it.
    View root = inflater.inflate(R.layout.order_list_item, parent, false);
    // If attachToParent is true while parent is null, the addView call throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block turns any missing view into one exit path: a break skips the constructor
    // and falls through to the error below.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure, so when several views are
      // missing only the earliest one in this sequence is reported.
      id = R.id.itemButtons;
      LinearLayout itemButtons = ViewBindings.findChildViewById(rootView, id);
      if (itemButtons == null) {
        break missingId;
      }

      id = R.id.itemCancel;
      TextView itemCancel = ViewBindings.findChildViewById(rootView, id);
      if (itemCancel == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemImageParent;
      CardView itemImageParent = ViewBindings.findChildViewById(rootView, id);
      if (itemImageParent == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemNameParent;
      LinearLayout itemNameParent = ViewBindings.findChildViewById(rootView, id);
      if (itemNameParent == null) {
        break missingId;
      }

      id = R.id.itemNumber;
      TextView itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = R.id.itemPay;
      TextView itemPay = ViewBindings.findChildViewById(rootView, id);
      if (itemPay == null) {
        break missingId;
      }

      id = R.id.itemPrice;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.itemReceive;
      TextView itemReceive = ViewBindings.findChildViewById(rootView, id);
      if (itemReceive == null) {
        break missingId;
      }

      id = R.id.itemSendtime;
      TextView itemSendtime = ViewBindings.findChildViewById(rootView, id);
      if (itemSendtime == null) {
        break missingId;
      }

      id = R.id.itemShopImage;
      ImageView itemShopImage = ViewBindings.findChildViewById(rootView, id);
      if (itemShopImage == null) {
        break missingId;
      }

      id = R.id.itemShopName;
      TextView itemShopName = ViewBindings.findChildViewById(rootView, id);
      if (itemShopName == null) {
        break missingId;
      }

      id = R.id.itemSpace;
      View itemSpace = ViewBindings.findChildViewById(rootView, id);
      if (itemSpace == null) {
        break missingId;
      }

      id = R.id.itemStatus;
      TextView itemStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemStatus == null) {
        break missingId;
      }

      id = R.id.itemWriteoff;
      TextView itemWriteoff = ViewBindings.findChildViewById(rootView, id);
      if (itemWriteoff == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a different root type throws
      // ClassCastException only after all sixteen lookups succeed.
      return new OrderListItemBinding((LinearLayout) rootView, itemButtons, itemCancel, itemImage,
          itemImageParent, itemName, itemNameParent, itemNumber, itemPay, itemPrice, itemReceive,
          itemSendtime, itemShopImage, itemShopName, itemSpace, itemStatus, itemWriteoff);
    }
    // id keeps the value set just before the failed lookup. For example, if itemPay and itemStatus
    // are both missing, the search stops at itemPay, and its resource name is resolved here for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
