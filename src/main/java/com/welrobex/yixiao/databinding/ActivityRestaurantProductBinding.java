/*
 * Binds the twenty required child views of the restaurant product layout to final fields, giving
 * callers typed access to widgets ranging from an image banner and an image list to price, sales
 * and spec text views. The inflate overloads create the layout and pass its root to bind; bind
 * alone serves a tree inflated elsewhere. bind checks each id in alphabetical order of the field
 * names and stops at the first absent one, so a binding exists only when all twenty views were
 * found. A missing view surfaces as a NullPointerException carrying the id's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;
import com.youth.banner.Banner;

public final class ActivityRestaurantProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  /**
   * Typed as the banner library's Banner view, so the element with this id must be that class or a
   * subclass, else the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Banner bannerView;

  @NonNull
  public final ConstraintLayout bottomParent;

  @NonNull
  public final ImageView boxView;

  @NonNull
  public final TextView buttonView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final RecyclerView imageListView;

  /**
   * Declared as plain View, so any widget carrying this id satisfies bind; only a null lookup
   * rejects it.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final ConstraintLayout nameParent;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final LinearLayout numberParent;

  @NonNull
  public final TextView numberView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView priceView2;

  @NonNull
  public final TextView salesView;

  @NonNull
  public final TextView specAddView;

  @NonNull
  public final TextView specMinusView;

  @NonNull
  public final TextView specNumberView;

  @NonNull
  public final TextView specView;

  /**
   * After rootView the parameters follow the alphabetical field order, the same order bind passes
   * them in; swapping two arguments of the same type, such as the many TextViews, would still
   * compile yet bind the wrong widget.
   */
  private ActivityRestaurantProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull Banner bannerView,
      @NonNull ConstraintLayout bottomParent, @NonNull ImageView boxView,
      @NonNull TextView buttonView, @NonNull TextView contentView, @NonNull TextView detailView,
      @NonNull RecyclerView imageListView, @NonNull View lineView,
      @NonNull ConstraintLayout nameParent, @NonNull TextView nameView,
      @NonNull LinearLayout numberParent, @NonNull TextView numberView, @NonNull TextView priceView,
      @NonNull TextView priceView2, @NonNull TextView salesView, @NonNull TextView specAddView,
      @NonNull TextView specMinusView, @NonNull TextView specNumberView,
      @NonNull TextView specView) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.bannerView = bannerView;
    this.bottomParent = bottomParent;
    this.boxView = boxView;
    this.buttonView = buttonView;
    this.contentView = contentView;
    this.detailView = detailView;
    this.imageListView = imageListView;
    this.lineView = lineView;
    this.nameParent = nameParent;
    this.nameView = nameView;
    this.numberParent = numberParent;
    this.numberView = numberView;
    this.priceView = priceView;
    this.priceView2 = priceView2;
    this.salesView = salesView;
    this.specAddView = specAddView;
    this.specMinusView = specMinusView;
    this.specNumberView = specNumberView;
    this.specView = specView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestaurantProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestaurantProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached during inflation and is attached by hand afterwards, so bind always
    // receives the layout root; an attaching inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_restaurant_product, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestaurantProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run top to bottom, so when several views are absent the message names the
    // alphabetically first: with nameView and specView both missing, the break happens at nameView
    // and id holds R.id.nameView.
    missingId: {
      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.bannerView;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bottomParent;
      ConstraintLayout bottomParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomParent == null) {
        break missingId;
      }

      id = R.id.boxView;
      ImageView boxView = ViewBindings.findChildViewById(rootView, id);
      if (boxView == null) {
        break missingId;
      }

      id = R.id.buttonView;
      TextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.contentView;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.detailView;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.imageListView;
      RecyclerView imageListView = ViewBindings.findChildViewById(rootView, id);
      if (imageListView == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.nameParent;
      ConstraintLayout nameParent = ViewBindings.findChildViewById(rootView, id);
      if (nameParent == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.numberParent;
      LinearLayout numberParent = ViewBindings.findChildViewById(rootView, id);
      if (numberParent == null) {
        break missingId;
      }

      id = R.id.numberView;
      TextView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      // priceView and priceView2 are separate ids; each must exist on its own for the binding to
      // be built.
      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.priceView2;
      TextView priceView2 = ViewBindings.findChildViewById(rootView, id);
      if (priceView2 == null) {
        break missingId;
      }

      id = R.id.salesView;
      TextView salesView = ViewBindings.findChildViewById(rootView, id);
      if (salesView == null) {
        break missingId;
      }

      id = R.id.specAddView;
      TextView specAddView = ViewBindings.findChildViewById(rootView, id);
      if (specAddView == null) {
        break missingId;
      }

      id = R.id.specMinusView;
      TextView specMinusView = ViewBindings.findChildViewById(rootView, id);
      if (specMinusView == null) {
        break missingId;
      }

      id = R.id.specNumberView;
      TextView specNumberView = ViewBindings.findChildViewById(rootView, id);
      if (specNumberView == null) {
        break missingId;
      }

      id = R.id.specView;
      TextView specView = ViewBindings.findChildViewById(rootView, id);
      if (specView == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned views, which is what lets every field be
      // marked @NonNull.
      return new ActivityRestaurantProductBinding((ConstraintLayout) rootView, backImage, bannerView,
          bottomParent, boxView, buttonView, contentView, detailView, imageListView, lineView,
          nameParent, nameView, numberParent, numberView, priceView, priceView2, salesView,
          specAddView, specMinusView, specNumberView, specView);
    }
    // getResourceName yields the id's full resource name, giving the message a readable id instead
    // of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
