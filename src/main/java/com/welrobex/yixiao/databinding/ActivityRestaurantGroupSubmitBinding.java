/*
 * Resolves the twenty-two views of the activity_restaurant_group_submit layout into final typed
 * fields, including two separate RecyclerViews. Callers get an instance from inflate, which builds
 * the view tree and optionally attaches it, or from bind when the tree already exists. Both paths
 * end in bind, which looks up each id in turn before calling the private constructor. Binding is
 * all or nothing: the first id without a view stops it with a NullPointerException. After that the
 * object only hands out references, with getRoot returning the ConstraintLayout root.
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

/**
 * Only bind can create an instance, so each public field is guaranteed non-null and fixed; the
 * binding holds no other state and does no work after construction.
 */
public final class ActivityRestaurantGroupSubmitBinding implements ViewBinding {
  /**
   * Private and returned as-is by getRoot, the same object on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aboutUsBar;

  @NonNull
  public final TextView addView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final LinearLayout button;

  /**
   * dateRecyclerView and timeRecyclerView are bound from distinct ids, so the two lists are
   * independent objects that callers configure separately.
   */
  @NonNull
  public final RecyclerView dateRecyclerView;

  @NonNull
  public final TextView discountView;

  @NonNull
  public final LinearLayout discountViewParent;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView minusView;

  @NonNull
  public final TextView nameView;

  /**
   * Typed as TextView, so any TextView subclass under this id binds, but callers see only TextView
   * methods unless they cast.
   */
  @NonNull
  public final TextView numberInput;

  @NonNull
  public final LinearLayout paytypeParent;

  @NonNull
  public final TextView paytypeView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView priceView2;

  @NonNull
  public final TextView priceView3;

  @NonNull
  public final TextView priceView4;

  @NonNull
  public final LinearLayout selectTimeLayout;

  @NonNull
  public final RecyclerView timeRecyclerView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView totalView;

  private ActivityRestaurantGroupSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aboutUsBar, @NonNull TextView addView, @NonNull ImageView backImage,
      @NonNull LinearLayout bottom, @NonNull LinearLayout button,
      @NonNull RecyclerView dateRecyclerView, @NonNull TextView discountView,
      @NonNull LinearLayout discountViewParent, @NonNull ImageView imageView,
      @NonNull TextView minusView, @NonNull TextView nameView, @NonNull TextView numberInput,
      @NonNull LinearLayout paytypeParent, @NonNull TextView paytypeView,
      @NonNull TextView priceView, @NonNull TextView priceView2, @NonNull TextView priceView3,
      @NonNull TextView priceView4, @NonNull LinearLayout selectTimeLayout,
      @NonNull RecyclerView timeRecyclerView, @NonNull TextView timeView,
      @NonNull TextView totalView) {
    this.rootView = rootView;
    this.aboutUsBar = aboutUsBar;
    this.addView = addView;
    this.backImage = backImage;
    this.bottom = bottom;
    this.button = button;
    this.dateRecyclerView = dateRecyclerView;
    this.discountView = discountView;
    this.discountViewParent = discountViewParent;
    this.imageView = imageView;
    this.minusView = minusView;
    this.nameView = nameView;
    this.numberInput = numberInput;
    this.paytypeParent = paytypeParent;
    this.paytypeView = paytypeView;
    this.priceView = priceView;
    this.priceView2 = priceView2;
    this.priceView3 = priceView3;
    this.priceView4 = priceView4;
    this.selectTimeLayout = selectTimeLayout;
    this.timeRecyclerView = timeRecyclerView;
    this.timeView = timeView;
    this.totalView = totalView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestaurantGroupSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the returned root gets no LayoutParams from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestaurantGroupSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, because inflate would otherwise return
    // parent; this way bind always gets the layout root, and parent only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.activity_restaurant_group_submit, parent, false);
    // Requires a non-null parent when true. The view is added before bind, so if bind throws, the
    // root stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestaurantGroupSubmitBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup records its id before searching; a failed check breaks out of this block,
    // skipping the constructor call, and id still names the failed view for the message below.
    missingId: {
      id = R.id.aboutUsBar;
      LinearLayout aboutUsBar = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsBar == null) {
        break missingId;
      }

      id = R.id.addView;
      // findChildViewById is generic: the target class comes from this local's type, and a view of
      // an incompatible class under the id throws ClassCastException instead of reaching the null
      // check.
      TextView addView = ViewBindings.findChildViewById(rootView, id);
      if (addView == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.button;
      LinearLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dateRecyclerView;
      RecyclerView dateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dateRecyclerView == null) {
        break missingId;
      }

      id = R.id.discountView;
      TextView discountView = ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      id = R.id.discountViewParent;
      LinearLayout discountViewParent = ViewBindings.findChildViewById(rootView, id);
      if (discountViewParent == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.minusView;
      TextView minusView = ViewBindings.findChildViewById(rootView, id);
      if (minusView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.numberInput;
      TextView numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.paytypeParent;
      LinearLayout paytypeParent = ViewBindings.findChildViewById(rootView, id);
      if (paytypeParent == null) {
        break missingId;
      }

      id = R.id.paytypeView;
      TextView paytypeView = ViewBindings.findChildViewById(rootView, id);
      if (paytypeView == null) {
        break missingId;
      }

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

      id = R.id.priceView3;
      TextView priceView3 = ViewBindings.findChildViewById(rootView, id);
      if (priceView3 == null) {
        break missingId;
      }

      id = R.id.priceView4;
      TextView priceView4 = ViewBindings.findChildViewById(rootView, id);
      if (priceView4 == null) {
        break missingId;
      }

      id = R.id.selectTimeLayout;
      // Hidden views still count as present: a layout where selectTimeLayout is GONE binds without
      // error, and only an id missing from the tree breaks.
      LinearLayout selectTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeLayout == null) {
        break missingId;
      }

      id = R.id.timeRecyclerView;
      RecyclerView timeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timeRecyclerView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.totalView;
      TextView totalView = ViewBindings.findChildViewById(rootView, id);
      if (totalView == null) {
        break missingId;
      }

      // All twenty-two references are non-null here; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new ActivityRestaurantGroupSubmitBinding((ConstraintLayout) rootView, aboutUsBar,
          addView, backImage, bottom, button, dateRecyclerView, discountView, discountViewParent,
          imageView, minusView, nameView, numberInput, paytypeParent, paytypeView, priceView,
          priceView2, priceView3, priceView4, selectTimeLayout, timeRecyclerView, timeView,
          totalView);
    }
    // getResourceName gives the full package:type/entry form. If totalView were missing, the
    // message would end in "com.welrobex.yixiao:id/totalView".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is reported. If minusView and totalView were both
    // missing, the block breaks at minusView and the message names it; totalView is never looked
    // up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
