/*
 * Exposes the thirty children of the activity_restaurant_group layout, among them a Banner from
 * the com.youth.banner library, two ChipGroups and a RecyclerView, as typed final fields on one
 * object. Inflation through either inflate method produces a root that is handed to bind, which
 * may also be called on a root inflated elsewhere. bind resolves the children by id one at a time
 * in a fixed order and calls the private constructor only after all thirty are found; the first
 * absent id aborts the lookups with a NullPointerException that names it. Instances therefore
 * never carry null fields, and none of their fields can be reassigned.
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

import com.google.android.material.chip.ChipGroup;
import com.welrobex.yixiao.R;
import com.youth.banner.Banner;

public final class ActivityRestaurantGroupBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout to match the cast in bind; callers reach it through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is a direct handle to the child with the same id name, filled once by
   * the constructor and never null on a built instance.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView avgNumber;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ChipGroup chipGroupAll;

  @NonNull
  public final TextView copyaddress;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView knowView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView noticeView;

  @NonNull
  public final LinearLayout otherLayout;

  @NonNull
  public final TextView otherNumber;

  @NonNull
  public final TextView productNumber;

  @NonNull
  public final TextView salesNumber;

  /**
   * star1 to star5 are five separate ImageView lookups, each checked on its own, so any one of
   * them missing fails the whole bind.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final TextView starNumber;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final ImageView telView;

  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final LinearLayout view2;

  @NonNull
  public final LinearLayout view3;

  @NonNull
  public final LinearLayout view4;

  @NonNull
  public final TextView worktimeView;

  /**
   * Only bind calls this constructor; the long positional list has runs of same-typed parameters,
   * such as the five star ImageViews and the four view LinearLayouts, so swapping two in the call
   * would compile and silently mix up fields.
   */
  private ActivityRestaurantGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address, @NonNull TextView avgNumber, @NonNull ImageView backImage,
      @NonNull Banner bannerView, @NonNull ChipGroup chipGroup, @NonNull ChipGroup chipGroupAll,
      @NonNull TextView copyaddress, @NonNull LinearLayout emptyLayout,
      @NonNull TextView knowView, @NonNull RecyclerView listView, @NonNull TextView name,
      @NonNull LinearLayout nameLayout, @NonNull TextView noticeView,
      @NonNull LinearLayout otherLayout, @NonNull TextView otherNumber,
      @NonNull TextView productNumber, @NonNull TextView salesNumber, @NonNull ImageView star1,
      @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4,
      @NonNull ImageView star5, @NonNull TextView starNumber, @NonNull TextView statusView,
      @NonNull ImageView telView, @NonNull LinearLayout view1, @NonNull LinearLayout view2,
      @NonNull LinearLayout view3, @NonNull LinearLayout view4, @NonNull TextView worktimeView) {
    this.rootView = rootView;
    this.address = address;
    this.avgNumber = avgNumber;
    this.backImage = backImage;
    this.bannerView = bannerView;
    this.chipGroup = chipGroup;
    this.chipGroupAll = chipGroupAll;
    this.copyaddress = copyaddress;
    this.emptyLayout = emptyLayout;
    this.knowView = knowView;
    this.listView = listView;
    this.name = name;
    this.nameLayout = nameLayout;
    this.noticeView = noticeView;
    this.otherLayout = otherLayout;
    this.otherNumber = otherNumber;
    this.productNumber = productNumber;
    this.salesNumber = salesNumber;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.starNumber = starNumber;
    this.statusView = statusView;
    this.telView = telView;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.worktimeView = worktimeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the root given to bind, typed as ConstraintLayout rather than plain View.
    return rootView;
  }

  @NonNull
  public static ActivityRestaurantGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the root is returned detached, and because there is
    // no parent the inflater builds no layout params from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestaurantGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; with it true the
    // inflater would return the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_restaurant_group, parent, false);
    // Attaching with a null parent throws NullPointerException at addView, so attachToParent true
    // is only valid together with a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before bind, so if a child is missing the exception is thrown after the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * Either returns a fully populated binding or throws; there is no null or partial result, so
   * callers need no checks on the fields.
   */
  @NonNull
  public static ActivityRestaurantGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each failed lookup leaves its id in id and breaks out of this block; since success returns
    // from inside, control past the block only arises from a missing view.
    missingId: {
      id = R.id.address;
      // findChildViewById returns null when nothing below rootView carries the id; its generic
      // result is cast on assignment, so a child of another class under this id throws
      // ClassCastException instead of breaking out.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.avgNumber;
      TextView avgNumber = ViewBindings.findChildViewById(rootView, id);
      if (avgNumber == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.bannerView;
      // Banner is a library widget, so the layout must declare that class or a subclass under this
      // id, or the implicit cast fails here.
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chipGroupAll;
      ChipGroup chipGroupAll = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupAll == null) {
        break missingId;
      }

      id = R.id.copyaddress;
      TextView copyaddress = ViewBindings.findChildViewById(rootView, id);
      if (copyaddress == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.knowView;
      TextView knowView = ViewBindings.findChildViewById(rootView, id);
      if (knowView == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.noticeView;
      TextView noticeView = ViewBindings.findChildViewById(rootView, id);
      if (noticeView == null) {
        break missingId;
      }

      id = R.id.otherLayout;
      LinearLayout otherLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.otherNumber;
      TextView otherNumber = ViewBindings.findChildViewById(rootView, id);
      if (otherNumber == null) {
        break missingId;
      }

      id = R.id.productNumber;
      TextView productNumber = ViewBindings.findChildViewById(rootView, id);
      if (productNumber == null) {
        break missingId;
      }

      id = R.id.salesNumber;
      TextView salesNumber = ViewBindings.findChildViewById(rootView, id);
      if (salesNumber == null) {
        break missingId;
      }

      id = R.id.star1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.starNumber;
      TextView starNumber = ViewBindings.findChildViewById(rootView, id);
      if (starNumber == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.telView;
      ImageView telView = ViewBindings.findChildViewById(rootView, id);
      if (telView == null) {
        break missingId;
      }

      id = R.id.view1;
      LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      LinearLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      LinearLayout view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      LinearLayout view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.worktimeView;
      TextView worktimeView = ViewBindings.findChildViewById(rootView, id);
      if (worktimeView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // though every child lookup succeeded.
      return new ActivityRestaurantGroupBinding((ConstraintLayout) rootView, address, avgNumber,
          backImage, bannerView, chipGroup, chipGroupAll, copyaddress, emptyLayout, knowView,
          listView, name, nameLayout, noticeView, otherLayout, otherNumber, productNumber,
          salesNumber, star1, star2, star3, star4, star5, starNumber, statusView, telView, view1,
          view2, view3, view4, worktimeView);
    }
    // Turns the numeric id into its package:type/entry name; when only worktimeView is absent,
    // every earlier lookup passes, id is R.id.worktimeView and the message ends in
    // ":id/worktimeView".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id in lookup order is named, because the block stops at it; any later
    // missing views are not reported by this call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
