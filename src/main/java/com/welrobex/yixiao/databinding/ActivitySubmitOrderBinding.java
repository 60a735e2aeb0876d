/*
 * Wraps the views of the activity_submit_order layout in typed, final fields, so calling code can
 * reach each one without its own findViewById calls and casts. Control flows from either inflate
 * overload, which builds the view tree from the layout resource, into bind. bind looks up every
 * required child by its R.id, stops at the first one that is absent, and otherwise passes all of
 * them to the private constructor. The instance holds no mutable state: every field is assigned
 * once and points into the single tree whose top is rootView. A binding is usable only after
 * inflate or bind returns, and bind throws rather than returning a partly filled object.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;
import com.welrobex.yixiao.view.OrderProductListView;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot. Each
 * public field matches one id looked up in bind and is non-null, because bind refuses to construct
 * an instance while any lookup has failed.
 */
public final class ActivitySubmitOrderBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot. bind obtains it by
   * casting the view it was given, so the layout's outermost element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ConstraintLayout buttonParent;

  @NonNull
  public final TextView buttonView;

  @NonNull
  public final ConstraintLayout childTabView;

  /**
   * Typed as the app's own OrderProductListView class rather than a framework widget. The binding
   * only stores the reference and calls nothing on it, so how the list is filled is left entirely
   * to the code that uses this binding.
   */
  @NonNull
  public final OrderProductListView listView;

  @NonNull
  public final TextView oneAddressLabel;

  @NonNull
  public final TextView oneAddressView;

  @NonNull
  public final ConstraintLayout oneContent;

  @NonNull
  public final TextView onePhoneView;

  @NonNull
  public final TextView oneTimeView;

  @NonNull
  public final TextView packfee;

  @NonNull
  public final LinearLayout packfeeParent;

  @NonNull
  public final LinearLayout paytypeParent;

  @NonNull
  public final TextView paytypeView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final ConstraintLayout productParent;

  /**
   * The only EditText among the fields. Because the field holds the view itself, reading its text
   * gives the contents at the moment of the call, not a value captured when bind ran.
   */
  @NonNull
  public final EditText remark;

  @NonNull
  public final LinearLayout remarkParent;

  @NonNull
  public final TextView sendfee;

  @NonNull
  public final LinearLayout sendfeeParent;

  @NonNull
  public final LinearLayout shopNameParent;

  @NonNull
  public final TextView shopNameView;

  @NonNull
  public final LinearLayout shoptype1;

  @NonNull
  public final LinearLayout shoptype2;

  @NonNull
  public final LinearLayout shoptype3;

  /**
   * The shoptype fields mix LinearLayout and TextView types, and the numbering does not show which
   * is which. The declared type of each must match its element in the layout exactly, or bind
   * fails on that assignment.
   */
  @NonNull
  public final LinearLayout shoptype41;

  @NonNull
  public final TextView shoptype411;

  @NonNull
  public final LinearLayout shoptype412;

  @NonNull
  public final LinearLayout shoptype42;

  @NonNull
  public final LinearLayout shoptype421;

  @NonNull
  public final TextView shoptype422;

  @NonNull
  public final LinearLayout shoptype51;

  @NonNull
  public final TextView shoptype511;

  @NonNull
  public final LinearLayout shoptype512;

  @NonNull
  public final LinearLayout shoptype52;

  @NonNull
  public final LinearLayout shoptype521;

  @NonNull
  public final TextView shoptype522;

  @NonNull
  public final LinearLayout shoptype61;

  @NonNull
  public final TextView shoptype611;

  @NonNull
  public final LinearLayout shoptype612;

  @NonNull
  public final LinearLayout shoptype62;

  @NonNull
  public final LinearLayout shoptype621;

  @NonNull
  public final TextView shoptype622;

  @NonNull
  public final LinearLayout shoptype71;

  @NonNull
  public final TextView shoptype711;

  @NonNull
  public final LinearLayout shoptype712;

  @NonNull
  public final LinearLayout shoptype713;

  @NonNull
  public final LinearLayout shoptype72;

  @NonNull
  public final LinearLayout shoptype721;

  @NonNull
  public final TextView shoptype722;

  @NonNull
  public final LinearLayout shoptype723;

  @NonNull
  public final LinearLayout shoptype73;

  @NonNull
  public final LinearLayout shoptype731;

  @NonNull
  public final LinearLayout shoptype732;

  @NonNull
  public final TextView shoptype733;

  @NonNull
  public final LinearLayout submitOrderBar;

  @NonNull
  public final ConstraintLayout tabView;

  @NonNull
  public final TextView threeAddressLabel;

  @NonNull
  public final LinearLayout threeAddressParent;

  @NonNull
  public final LinearLayout threeAddressParentOne;

  @NonNull
  public final LinearLayout threeAddressParentTwo;

  @NonNull
  public final TextView threeAddressView;

  @NonNull
  public final ConstraintLayout threeContent;

  /**
   * threeLine and threeLine2 are declared as plain View, so bind accepts any view class carrying
   * these ids, and callers can use only the base View API, such as visibility, on them without a
   * cast.
   */
  @NonNull
  public final View threeLine;

  @NonNull
  public final View threeLine2;

  @NonNull
  public final TextView threeNameView;

  @NonNull
  public final TextView threePhoneView;

  @NonNull
  public final LinearLayout threeSendtimeParent;

  @NonNull
  public final TextView threeSendtimeView;

  @NonNull
  public final LinearLayout threeStartParent;

  @NonNull
  public final TextView threeStartView;

  @NonNull
  public final TextView toppriceView;

  @NonNull
  public final TextView twoAddressLabel;

  @NonNull
  public final TextView twoAddressView;

  @NonNull
  public final ConstraintLayout twoContent;

  @NonNull
  public final TextView twoPhoneView;

  @NonNull
  public final TextView twoTimeView;

  /**
   * Private, so bind is the only way to create a binding. The parameters follow the same order as
   * the field declarations and as the argument list in bind. Because many neighbouring parameters
   * share a type, TextView or LinearLayout, a reordering on one side only would still compile
   * while wiring views to the wrong fields.
   */
  private ActivitySubmitOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allView,
      @NonNull ImageView backImage, @NonNull ConstraintLayout buttonParent,
      @NonNull TextView buttonView, @NonNull ConstraintLayout childTabView,
      @NonNull OrderProductListView listView, @NonNull TextView oneAddressLabel,
      @NonNull TextView oneAddressView, @NonNull ConstraintLayout oneContent,
      @NonNull TextView onePhoneView, @NonNull TextView oneTimeView, @NonNull TextView packfee,
      @NonNull LinearLayout packfeeParent, @NonNull LinearLayout paytypeParent,
      @NonNull TextView paytypeView, @NonNull TextView priceView,
      @NonNull ConstraintLayout productParent, @NonNull EditText remark,
      @NonNull LinearLayout remarkParent, @NonNull TextView sendfee,
      @NonNull LinearLayout sendfeeParent, @NonNull LinearLayout shopNameParent,
      @NonNull TextView shopNameView, @NonNull LinearLayout shoptype1,
      @NonNull LinearLayout shoptype2, @NonNull LinearLayout shoptype3,
      @NonNull LinearLayout shoptype41, @NonNull TextView shoptype411,
      @NonNull LinearLayout shoptype412, @NonNull LinearLayout shoptype42,
      @NonNull LinearLayout shoptype421, @NonNull TextView shoptype422,
      @NonNull LinearLayout shoptype51, @NonNull TextView shoptype511,
      @NonNull LinearLayout shoptype512, @NonNull LinearLayout shoptype52,
      @NonNull LinearLayout shoptype521, @NonNull TextView shoptype522,
      @NonNull LinearLayout shoptype61, @NonNull TextView shoptype611,
      @NonNull LinearLayout shoptype612, @NonNull LinearLayout shoptype62,
      @NonNull LinearLayout shoptype621, @NonNull TextView shoptype622,
      @NonNull LinearLayout shoptype71, @NonNull TextView shoptype711,
      @NonNull LinearLayout shoptype712, @NonNull LinearLayout shoptype713,
      @NonNull LinearLayout shoptype72, @NonNull LinearLayout shoptype721,
      @NonNull TextView shoptype722, @NonNull LinearLayout shoptype723,
      @NonNull LinearLayout shoptype73, @NonNull LinearLayout shoptype731,
      @NonNull LinearLayout shoptype732, @NonNull TextView shoptype733,
      @NonNull LinearLayout submitOrderBar, @NonNull ConstraintLayout tabView,
      @NonNull TextView threeAddressLabel, @NonNull LinearLayout threeAddressParent,
      @NonNull LinearLayout threeAddressParentOne, @NonNull LinearLayout threeAddressParentTwo,
      @NonNull TextView threeAddressView, @NonNull ConstraintLayout threeContent,
      @NonNull View threeLine, @NonNull View threeLine2, @NonNull TextView threeNameView,
      @NonNull TextView threePhoneView, @NonNull LinearLayout threeSendtimeParent,
      @NonNull TextView threeSendtimeView, @NonNull LinearLayout threeStartParent,
      @NonNull TextView threeStartView, @NonNull TextView toppriceView,
      @NonNull TextView twoAddressLabel, @NonNull TextView twoAddressView,
      @NonNull ConstraintLayout twoContent, @NonNull TextView twoPhoneView,
      @NonNull TextView twoTimeView) {
    // Plain assignments with no checks of their own. The non-null promise of each @NonNull field
    // rests entirely on bind having rejected every null lookup before calling here.
    this.rootView = rootView;
    this.allView = allView;
    this.backImage = backImage;
    this.buttonParent = buttonParent;
    this.buttonView = buttonView;
    this.childTabView = childTabView;
    this.listView = listView;
    this.oneAddressLabel = oneAddressLabel;
    this.oneAddressView = oneAddressView;
    this.oneContent = oneContent;
    this.onePhoneView = onePhoneView;
    this.oneTimeView = oneTimeView;
    this.packfee = packfee;
    this.packfeeParent = packfeeParent;
    this.paytypeParent = paytypeParent;
    this.paytypeView = paytypeView;
    this.priceView = priceView;
    this.productParent = productParent;
    this.remark = remark;
    this.remarkParent = remarkParent;
    this.sendfee = sendfee;
    this.sendfeeParent = sendfeeParent;
    this.shopNameParent = shopNameParent;
    this.shopNameView = shopNameView;
    this.shoptype1 = shoptype1;
    this.shoptype2 = shoptype2;
    this.shoptype3 = shoptype3;
    this.shoptype41 = shoptype41;
    this.shoptype411 = shoptype411;
    this.shoptype412 = shoptype412;
    this.shoptype42 = shoptype42;
    this.shoptype421 = shoptype421;
    this.shoptype422 = shoptype422;
    this.shoptype51 = shoptype51;
    this.shoptype511 = shoptype511;
    this.shoptype512 = shoptype512;
    this.shoptype52 = shoptype52;
    this.shoptype521 = shoptype521;
    this.shoptype522 = shoptype522;
    this.shoptype61 = shoptype61;
    this.shoptype611 = shoptype611;
    this.shoptype612 = shoptype612;
    this.shoptype62 = shoptype62;
    this.shoptype621 = shoptype621;
    this.shoptype622 = shoptype622;
    this.shoptype71 = shoptype71;
    this.shoptype711 = shoptype711;
    this.shoptype712 = shoptype712;
    this.shoptype713 = shoptype713;
    this.shoptype72 = shoptype72;
    this.shoptype721 = shoptype721;
    this.shoptype722 = shoptype722;
    this.shoptype723 = shoptype723;
    this.shoptype73 = shoptype73;
    this.shoptype731 = shoptype731;
    this.shoptype732 = shoptype732;
    this.shoptype733 = shoptype733;
    this.submitOrderBar = submitOrderBar;
    this.tabView = tabView;
    this.threeAddressLabel = threeAddressLabel;
    this.threeAddressParent = threeAddressParent;
    this.threeAddressParentOne = threeAddressParentOne;
    this.threeAddressParentTwo = threeAddressParentTwo;
    this.threeAddressView = threeAddressView;
    this.threeContent = threeContent;
    this.threeLine = threeLine;
    this.threeLine2 = threeLine2;
    this.threeNameView = threeNameView;
    this.threePhoneView = threePhoneView;
    this.threeSendtimeParent = threeSendtimeParent;
    this.threeSendtimeView = threeSendtimeView;
    this.threeStartParent = threeStartParent;
    this.threeStartView = threeStartView;
    this.toppriceView = toppriceView;
    this.twoAddressLabel = twoAddressLabel;
    this.twoAddressView = twoAddressView;
    this.twoContent = twoContent;
    this.twoPhoneView = twoPhoneView;
    this.twoTimeView = twoTimeView;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout through a covariant override, so
   * callers get the layout type without a cast. It returns the same view object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that passes a null parent and false. The root is therefore created without
   * layout parameters from any container and left detached for the caller to place, for example by
   * handing getRoot to setContentView.
   */
  @NonNull
  public static ActivitySubmitOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true the method
   * calls parent.addView directly, so a null parent then ends in a NullPointerException before
   * bind runs.
   */
  @NonNull
  public static ActivitySubmitOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, even when the caller wants attaching.
    // A non-null parent still lets the inflater build layout parameters suited to that container
    // for the root; the actual attach happens separately below.
    View root = inflater.inflate(R.layout.activity_submit_order, parent, false);
    // Attaching through addView here, instead of through inflate, keeps root as the layout's own
    // top view. Had inflate attached it, the returned view would be the parent, and bind would
    // search and cast the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching. If bind throws because a view is missing, the root has
    // already been added to the parent by then.
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, provided it has the same ids and view types as
   * this layout. Each lookup searches only below rootView, since ViewBindings.findChildViewById
   * skips the view passed in itself; views set to gone are still found, because the search does
   * not depend on visibility.
   */
  @NonNull
  public static ActivitySubmitOrderBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the exception below can name the missing view.
    int id;
    // The labeled block turns every failed lookup into a jump past the block. The success path
    // leaves through the return inside the block, so the code after the block runs only when some
    // required view was not found.
    missingId: {
      // Worked case: if the tree lacks allView, the lookup returns null. The break then leaves the
      // block with id still equal to R.id.allView, the exception names that id, and none of the
      // later lookups are attempted.
      id = R.id.allView;
      TextView allView = ViewBindings.findChildViewById(rootView, id);
      if (allView == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.buttonParent;
      ConstraintLayout buttonParent = ViewBindings.findChildViewById(rootView, id);
      if (buttonParent == null) {
        break missingId;
      }

      id = R.id.buttonView;
      TextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.childTabView;
      ConstraintLayout childTabView = ViewBindings.findChildViewById(rootView, id);
      if (childTabView == null) {
        break missingId;
      }

      id = R.id.listView;
      // findChildViewById is generic, and its result type is inferred from this declaration. A
      // view that exists under this id but is not an OrderProductListView therefore fails on
      // assignment with a ClassCastException, never reaching the missing-id path.
      OrderProductListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.oneAddressLabel;
      TextView oneAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (oneAddressLabel == null) {
        break missingId;
      }

      id = R.id.oneAddressView;
      TextView oneAddressView = ViewBindings.findChildViewById(rootView, id);
      if (oneAddressView == null) {
        break missingId;
      }

      id = R.id.oneContent;
      ConstraintLayout oneContent = ViewBindings.findChildViewById(rootView, id);
      if (oneContent == null) {
        break missingId;
      }

      id = R.id.onePhoneView;
      TextView onePhoneView = ViewBindings.findChildViewById(rootView, id);
      if (onePhoneView == null) {
        break missingId;
      }

      id = R.id.oneTimeView;
      TextView oneTimeView = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeView == null) {
        break missingId;
      }

      // Lookups run in the same fixed order as the constructor parameters, and only the first
      // absent id is reported. For instance, if both packfee and remark were missing, the message
      // would name packfee, and remark would surface only after packfee was restored.
      id = R.id.packfee;
      TextView packfee = ViewBindings.findChildViewById(rootView, id);
      if (packfee == null) {
        break missingId;
      }

      id = R.id.packfeeParent;
      LinearLayout packfeeParent = ViewBindings.findChildViewById(rootView, id);
      if (packfeeParent == null) {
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

      id = R.id.productParent;
      ConstraintLayout productParent = ViewBindings.findChildViewById(rootView, id);
      if (productParent == null) {
        break missingId;
      }

      id = R.id.remark;
      // Typed as EditText, so a plain TextView carrying this id would pass the null check but fail
      // the implicit cast on this assignment.
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.remarkParent;
      LinearLayout remarkParent = ViewBindings.findChildViewById(rootView, id);
      if (remarkParent == null) {
        break missingId;
      }

      id = R.id.sendfee;
      TextView sendfee = ViewBindings.findChildViewById(rootView, id);
      if (sendfee == null) {
        break missingId;
      }

      id = R.id.sendfeeParent;
      LinearLayout sendfeeParent = ViewBindings.findChildViewById(rootView, id);
      if (sendfeeParent == null) {
        break missingId;
      }

      id = R.id.shopNameParent;
      LinearLayout shopNameParent = ViewBindings.findChildViewById(rootView, id);
      if (shopNameParent == null) {
        break missingId;
      }

      id = R.id.shopNameView;
      TextView shopNameView = ViewBindings.findChildViewById(rootView, id);
      if (shopNameView == null) {
        break missingId;
      }

      // Each shoptype view is looked up like every other id and is therefore mandatory. A layout
      // variant that leaves out any one of them makes bind throw, even if the calling code never
      // touches that view.
      id = R.id.shoptype1;
      LinearLayout shoptype1 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype1 == null) {
        break missingId;
      }

      id = R.id.shoptype2;
      LinearLayout shoptype2 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype2 == null) {
        break missingId;
      }

      id = R.id.shoptype3;
      LinearLayout shoptype3 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype3 == null) {
        break missingId;
      }

      id = R.id.shoptype41;
      LinearLayout shoptype41 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype41 == null) {
        break missingId;
      }

      id = R.id.shoptype411;
      TextView shoptype411 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype411 == null) {
        break missingId;
      }

      id = R.id.shoptype412;
      LinearLayout shoptype412 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype412 == null) {
        break missingId;
      }

      id = R.id.shoptype42;
      LinearLayout shoptype42 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype42 == null) {
        break missingId;
      }

      id = R.id.shoptype421;
      LinearLayout shoptype421 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype421 == null) {
        break missingId;
      }

      id = R.id.shoptype422;
      TextView shoptype422 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype422 == null) {
        break missingId;
      }

      id = R.id.shoptype51;
      LinearLayout shoptype51 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype51 == null) {
        break missingId;
      }

      id = R.id.shoptype511;
      TextView shoptype511 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype511 == null) {
        break missingId;
      }

      id = R.id.shoptype512;
      LinearLayout shoptype512 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype512 == null) {
        break missingId;
      }

      id = R.id.shoptype52;
      LinearLayout shoptype52 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype52 == null) {
        break missingId;
      }

      id = R.id.shoptype521;
      LinearLayout shoptype521 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype521 == null) {
        break missingId;
      }

      id = R.id.shoptype522;
      TextView shoptype522 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype522 == null) {
        break missingId;
      }

      id = R.id.shoptype61;
      LinearLayout shoptype61 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype61 == null) {
        break missingId;
      }

      id = R.id.shoptype611;
      TextView shoptype611 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype611 == null) {
        break missingId;
      }

      id = R.id.shoptype612;
      LinearLayout shoptype612 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype612 == null) {
        break missingId;
      }

      id = R.id.shoptype62;
      LinearLayout shoptype62 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype62 == null) {
        break missingId;
      }

      id = R.id.shoptype621;
      LinearLayout shoptype621 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype621 == null) {
        break missingId;
      }

      id = R.id.shoptype622;
      TextView shoptype622 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype622 == null) {
        break missingId;
      }

      id = R.id.shoptype71;
      LinearLayout shoptype71 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype71 == null) {
        break missingId;
      }

      id = R.id.shoptype711;
      TextView shoptype711 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype711 == null) {
        break missingId;
      }

      id = R.id.shoptype712;
      LinearLayout shoptype712 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype712 == null) {
        break missingId;
      }

      id = R.id.shoptype713;
      LinearLayout shoptype713 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype713 == null) {
        break missingId;
      }

      id = R.id.shoptype72;
      LinearLayout shoptype72 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype72 == null) {
        break missingId;
      }

      id = R.id.shoptype721;
      LinearLayout shoptype721 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype721 == null) {
        break missingId;
      }

      id = R.id.shoptype722;
      TextView shoptype722 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype722 == null) {
        break missingId;
      }

      id = R.id.shoptype723;
      LinearLayout shoptype723 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype723 == null) {
        break missingId;
      }

      id = R.id.shoptype73;
      LinearLayout shoptype73 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype73 == null) {
        break missingId;
      }

      id = R.id.shoptype731;
      LinearLayout shoptype731 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype731 == null) {
        break missingId;
      }

      id = R.id.shoptype732;
      LinearLayout shoptype732 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype732 == null) {
        break missingId;
      }

      id = R.id.shoptype733;
      TextView shoptype733 = ViewBindings.findChildViewById(rootView, id);
      if (shoptype733 == null) {
        break missingId;
      }

      id = R.id.submitOrderBar;
      LinearLayout submitOrderBar = ViewBindings.findChildViewById(rootView, id);
      if (submitOrderBar == null) {
        break missingId;
      }

      id = R.id.tabView;
      ConstraintLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.threeAddressLabel;
      TextView threeAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (threeAddressLabel == null) {
        break missingId;
      }

      id = R.id.threeAddressParent;
      LinearLayout threeAddressParent = ViewBindings.findChildViewById(rootView, id);
      if (threeAddressParent == null) {
        break missingId;
      }

      id = R.id.threeAddressParentOne;
      LinearLayout threeAddressParentOne = ViewBindings.findChildViewById(rootView, id);
      if (threeAddressParentOne == null) {
        break missingId;
      }

      id = R.id.threeAddressParentTwo;
      LinearLayout threeAddressParentTwo = ViewBindings.findChildViewById(rootView, id);
      if (threeAddressParentTwo == null) {
        break missingId;
      }

      id = R.id.threeAddressView;
      TextView threeAddressView = ViewBindings.findChildViewById(rootView, id);
      if (threeAddressView == null) {
        break missingId;
      }

      id = R.id.threeContent;
      ConstraintLayout threeContent = ViewBindings.findChildViewById(rootView, id);
      if (threeContent == null) {
        break missingId;
      }

      id = R.id.threeLine;
      // Declared with the base View type, so this check only proves that something with the id
      // exists; any view class satisfies it.
      View threeLine = ViewBindings.findChildViewById(rootView, id);
      if (threeLine == null) {
        break missingId;
      }

      id = R.id.threeLine2;
      View threeLine2 = ViewBindings.findChildViewById(rootView, id);
      if (threeLine2 == null) {
        break missingId;
      }

      id = R.id.threeNameView;
      TextView threeNameView = ViewBindings.findChildViewById(rootView, id);
      if (threeNameView == null) {
        break missingId;
      }

      id = R.id.threePhoneView;
      TextView threePhoneView = ViewBindings.findChildViewById(rootView, id);
      if (threePhoneView == null) {
        break missingId;
      }

      id = R.id.threeSendtimeParent;
      LinearLayout threeSendtimeParent = ViewBindings.findChildViewById(rootView, id);
      if (threeSendtimeParent == null) {
        break missingId;
      }

      id = R.id.threeSendtimeView;
      TextView threeSendtimeView = ViewBindings.findChildViewById(rootView, id);
      if (threeSendtimeView == null) {
        break missingId;
      }

      id = R.id.threeStartParent;
      LinearLayout threeStartParent = ViewBindings.findChildViewById(rootView, id);
      if (threeStartParent == null) {
        break missingId;
      }

      id = R.id.threeStartView;
      TextView threeStartView = ViewBindings.findChildViewById(rootView, id);
      if (threeStartView == null) {
        break missingId;
      }

      id = R.id.toppriceView;
      TextView toppriceView = ViewBindings.findChildViewById(rootView, id);
      if (toppriceView == null) {
        break missingId;
      }

      id = R.id.twoAddressLabel;
      TextView twoAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (twoAddressLabel == null) {
        break missingId;
      }

      id = R.id.twoAddressView;
      TextView twoAddressView = ViewBindings.findChildViewById(rootView, id);
      if (twoAddressView == null) {
        break missingId;
      }

      id = R.id.twoContent;
      ConstraintLayout twoContent = ViewBindings.findChildViewById(rootView, id);
      if (twoContent == null) {
        break missingId;
      }

      id = R.id.twoPhoneView;
      TextView twoPhoneView = ViewBindings.findChildViewById(rootView, id);
      if (twoPhoneView == null) {
        break missingId;
      }

      id = R.id.twoTimeView;
      // Last lookup. Once it passes, no break remains, and control reaches the return with every
      // local assigned.
      TextView twoTimeView = ViewBindings.findChildViewById(rootView, id);
      if (twoTimeView == null) {
        break missingId;
      }

      // Reached only when all lookups above succeeded, so every argument is non-null. The cast of
      // rootView throws ClassCastException if the outer element is not a ConstraintLayout, and
      // that happens only after all child lookups have already run.
      return new ActivitySubmitOrderBinding((ConstraintLayout) rootView, allView, backImage,
          buttonParent, buttonView, childTabView, listView, oneAddressLabel, oneAddressView,
          oneContent, onePhoneView, oneTimeView, packfee, packfeeParent, paytypeParent, paytypeView,
          priceView, productParent, remark, remarkParent, sendfee, sendfeeParent, shopNameParent,
          shopNameView, shoptype1, shoptype2, shoptype3, shoptype41, shoptype411, shoptype412,
          shoptype42, shoptype421, shoptype422, shoptype51, shoptype511, shoptype512, shoptype52,
          shoptype521, shoptype522, shoptype61, shoptype611, shoptype612, shoptype62, shoptype621,
          shoptype622, shoptype71, shoptype711, shoptype712, shoptype713, shoptype72, shoptype721,
          shoptype722, shoptype723, shoptype73, shoptype731, shoptype732, shoptype733,
          submitOrderBar, tabView, threeAddressLabel, threeAddressParent, threeAddressParentOne,
          threeAddressParentTwo, threeAddressView, threeContent, threeLine, threeLine2,
          threeNameView, threePhoneView, threeSendtimeParent, threeSendtimeView, threeStartParent,
          threeStartView, toppriceView, twoAddressLabel, twoAddressView, twoContent, twoPhoneView,
          twoTimeView);
    }
    // The name is resolved only on the failure path, so a successful bind pays nothing for it.
    // getResourceName returns the full package:type/entry form, so a missing remark would be
    // reported with a name ending in id/remark.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: the method either returns a fully populated instance or
    // throws here. The message is the fixed prefix joined by concat with the resolved resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
