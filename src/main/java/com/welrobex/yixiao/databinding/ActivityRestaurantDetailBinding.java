/*
 * Exposes the children of the activity_restaurant_detail layout as typed final fields, so callers
 * reach them without their own findViewById calls and casts. Both inflate methods create the view
 * tree and pass its root to bind, which can also be called directly on a root inflated elsewhere.
 * bind looks up twenty-five children by id in a fixed order and, only when every one is found,
 * hands them with the root to the private constructor. A missing child instead stops the lookups
 * and raises a NullPointerException naming that id, so no instance ever holds a null field.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.welrobex.yixiao.R;

/**
 * Implementing ViewBinding lets generic code obtain the root through getRoot without knowing this
 * layout; every field is final, so an instance does not change once built.
 */
public final class ActivityRestaurantDetailBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the given root to that class; outside code reaches
   * it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the child found under the id of the same name; all are assigned once
   * in the constructor from lookups that bind has already checked for null.
   */
  @NonNull
  public final TextView addressView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView averageView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView barName;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ConstraintLayout bottomParent;

  @NonNull
  public final ImageView boxView;

  @NonNull
  public final TextView buttonView;

  @NonNull
  public final TextView copyaddress;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final LinearLayout nameParent;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView numberView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView salesView;

  @NonNull
  public final TextView sendView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ConstraintLayout topParent;

  @NonNull
  public final TextView typeView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only way to build an instance; the arguments are positional and many
   * share the TextView type, so a reordered call in bind would still compile yet put the wrong
   * view in a field.
   */
  private ActivityRestaurantDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressView, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView averageView, @NonNull ImageView backImage, @NonNull TextView barName,
      @NonNull LinearLayout bottomBar, @NonNull ConstraintLayout bottomParent,
      @NonNull ImageView boxView, @NonNull TextView buttonView, @NonNull TextView copyaddress,
      @NonNull ImageView imageView, @NonNull TextView labelView, @NonNull ImageView logoView,
      @NonNull LinearLayout nameParent, @NonNull TextView nameView, @NonNull TextView numberView,
      @NonNull TextView priceView, @NonNull TextView salesView, @NonNull TextView sendView,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull ConstraintLayout topParent,
      @NonNull TextView typeView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.addressView = addressView;
    this.appBarLayout = appBarLayout;
    this.averageView = averageView;
    this.backImage = backImage;
    this.barName = barName;
    this.bottomBar = bottomBar;
    this.bottomParent = bottomParent;
    this.boxView = boxView;
    this.buttonView = buttonView;
    this.copyaddress = copyaddress;
    this.imageView = imageView;
    this.labelView = labelView;
    this.logoView = logoView;
    this.nameParent = nameParent;
    this.nameView = nameView;
    this.numberView = numberView;
    this.priceView = priceView;
    this.salesView = salesView;
    this.sendView = sendView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.topParent = topParent;
    this.typeView = typeView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, with the narrower RelativeLayout type.
    return rootView;
  }

  @NonNull
  public static ActivityRestaurantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the root comes back detached, and without a parent
    // LayoutInflater builds no layout params from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestaurantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent still supplies layout params for the root,
    // while the attach is done below so that root stays the inflated layout root, since
    // LayoutInflater returns the parent instead when it attaches by itself.
    View root = inflater.inflate(R.layout.activity_restaurant_detail, parent, false);
    // A true attachToParent needs a non-null parent, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from a root that must already contain every required child; it either
   * returns a complete instance or throws, never null.
   */
  @NonNull
  public static ActivityRestaurantDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id just tried;
    // the only success path returns from inside, so reaching the code after the block always means
    // a view was missing.
    missingId: {
      id = R.id.addressView;
      // findChildViewById searches below rootView and its generic result is cast at this
      // assignment, so a view found under this id but of another class throws ClassCastException
      // here rather than breaking out.
      TextView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.averageView;
      TextView averageView = ViewBindings.findChildViewById(rootView, id);
      if (averageView == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.barName;
      TextView barName = ViewBindings.findChildViewById(rootView, id);
      if (barName == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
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

      id = R.id.copyaddress;
      TextView copyaddress = ViewBindings.findChildViewById(rootView, id);
      if (copyaddress == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.labelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.nameParent;
      LinearLayout nameParent = ViewBindings.findChildViewById(rootView, id);
      if (nameParent == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.numberView;
      TextView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.salesView;
      TextView salesView = ViewBindings.findChildViewById(rootView, id);
      if (salesView == null) {
        break missingId;
      }

      id = R.id.sendView;
      TextView sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.topParent;
      ConstraintLayout topParent = ViewBindings.findChildViewById(rootView, id);
      if (topParent == null) {
        break missingId;
      }

      id = R.id.typeView;
      TextView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even after all
      // twenty-five lookups have succeeded.
      return new ActivityRestaurantDetailBinding((RelativeLayout) rootView, addressView,
          appBarLayout, averageView, backImage, barName, bottomBar, bottomParent, boxView,
          buttonView, copyaddress, imageView, labelView, logoView, nameParent, nameView, numberView,
          priceView, salesView, sendView, tabLayout, toolbar, toolbarLayout, topParent, typeView,
          viewPager);
    }
    // getResourceName yields the full package:type/entry name; if, say, toolbar is absent while
    // every earlier lookup succeeds, id is R.id.toolbar and the message ends in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported by exception rather than a null return, so callers never see a partially
    // bound instance; only the first missing id in lookup order is named, since the lookups stop
    // there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
