/*
 * Binds the views of the activity_order_detail layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate methods end in bind, and a caller can also pass an
 * already inflated root to bind directly. bind looks up thirty ids under the root in a fixed order
 * and builds the object only if every one is found; otherwise it throws, naming the first id that
 * was missing. The object holds only these view references and the root, all set once in the
 * private constructor.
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

public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * The root given to bind, already cast to ConstraintLayout; it stays private and is reached only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once in the constructor from a view that bind found, and bind
   * throws before construction if any is absent, so no field is null on a built instance.
   */
  @NonNull
  public final TextView addredit;

  @NonNull
  public final LinearLayout addreditParent;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView completetime;

  @NonNull
  public final LinearLayout completetimeParent;

  @NonNull
  public final TextView copyorderno;

  @NonNull
  public final TextView createtime;

  @NonNull
  public final LinearLayout createtimeParent;

  /**
   * Only the reference is held here; this class sets neither an adapter nor a layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView namePhone;

  @NonNull
  public final LinearLayout orderDetailBar;

  @NonNull
  public final TextView orderno;

  @NonNull
  public final TextView packfee;

  @NonNull
  public final LinearLayout packfeeLayout;

  @NonNull
  public final TextView pay;

  @NonNull
  public final TextView paytime;

  @NonNull
  public final LinearLayout paytimeParent;

  @NonNull
  public final TextView paytype;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView receive;

  @NonNull
  public final LinearLayout sendParent;

  @NonNull
  public final TextView sendfee;

  @NonNull
  public final LinearLayout sendfeeLayout;

  @NonNull
  public final TextView sendtime;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusRemark;

  /**
   * Private, so instances come only from bind, which has already checked every argument; it only
   * stores references.
   */
  private ActivityOrderDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addredit,
      @NonNull LinearLayout addreditParent, @NonNull TextView address,
      @NonNull ImageView backImage, @NonNull LinearLayout buttons, @NonNull TextView cancel,
      @NonNull TextView completetime, @NonNull LinearLayout completetimeParent,
      @NonNull TextView copyorderno, @NonNull TextView createtime,
      @NonNull LinearLayout createtimeParent, @NonNull RecyclerView listView,
      @NonNull TextView namePhone, @NonNull LinearLayout orderDetailBar, @NonNull TextView orderno,
      @NonNull TextView packfee, @NonNull LinearLayout packfeeLayout, @NonNull TextView pay,
      @NonNull TextView paytime, @NonNull LinearLayout paytimeParent, @NonNull TextView paytype,
      @NonNull TextView price, @NonNull TextView receive, @NonNull LinearLayout sendParent,
      @NonNull TextView sendfee, @NonNull LinearLayout sendfeeLayout, @NonNull TextView sendtime,
      @NonNull TextView shopName, @NonNull TextView status, @NonNull TextView statusRemark) {
    this.rootView = rootView;
    this.addredit = addredit;
    this.addreditParent = addreditParent;
    this.address = address;
    this.backImage = backImage;
    this.buttons = buttons;
    this.cancel = cancel;
    this.completetime = completetime;
    this.completetimeParent = completetimeParent;
    this.copyorderno = copyorderno;
    this.createtime = createtime;
    this.createtimeParent = createtimeParent;
    this.listView = listView;
    this.namePhone = namePhone;
    this.orderDetailBar = orderDetailBar;
    this.orderno = orderno;
    this.packfee = packfee;
    this.packfeeLayout = packfeeLayout;
    this.pay = pay;
    this.paytime = paytime;
    this.paytimeParent = paytimeParent;
    this.paytype = paytype;
    this.price = price;
    this.receive = receive;
    this.sendParent = sendParent;
    this.sendfee = sendfee;
    this.sendfeeLayout = sendfeeLayout;
    this.sendtime = sendtime;
    this.shopName = shopName;
    this.status = status;
    this.statusRemark = statusRemark;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout and returns the same
   * root object that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater creates no layout params for the root from a parent.
   */
  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attaching off, and the root is then added by hand. A true
   * attachToParent therefore needs a non-null parent, or addView is called on null.
   */
  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    // Attaching by hand keeps root as the layout's own top view; inflate returns the parent
    // instead when it attaches, which would hand bind the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after the root was already added to
    // parent.
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root with all thirty ids beneath it.
   */
  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a failed lookup it still names that view
    // once control leaves the block.
    int id;
    // A labeled block used as a forward jump: any break skips the return and lands on the throw
    // below, and a full pass never reaches the throw.
    missingId: {
      // Lookups stop at the first miss. For example, if addredit is found but addreditParent is
      // not, id is R.id.addreditParent when the block is left, and the later ids are never
      // checked.
      id = R.id.addredit;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException.
      TextView addredit = ViewBindings.findChildViewById(rootView, id);
      if (addredit == null) {
        break missingId;
      }

      id = R.id.addreditParent;
      LinearLayout addreditParent = ViewBindings.findChildViewById(rootView, id);
      if (addreditParent == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.completetime;
      TextView completetime = ViewBindings.findChildViewById(rootView, id);
      if (completetime == null) {
        break missingId;
      }

      id = R.id.completetimeParent;
      LinearLayout completetimeParent = ViewBindings.findChildViewById(rootView, id);
      if (completetimeParent == null) {
        break missingId;
      }

      id = R.id.copyorderno;
      TextView copyorderno = ViewBindings.findChildViewById(rootView, id);
      if (copyorderno == null) {
        break missingId;
      }

      id = R.id.createtime;
      TextView createtime = ViewBindings.findChildViewById(rootView, id);
      if (createtime == null) {
        break missingId;
      }

      id = R.id.createtimeParent;
      LinearLayout createtimeParent = ViewBindings.findChildViewById(rootView, id);
      if (createtimeParent == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.namePhone;
      TextView namePhone = ViewBindings.findChildViewById(rootView, id);
      if (namePhone == null) {
        break missingId;
      }

      id = R.id.orderDetailBar;
      LinearLayout orderDetailBar = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailBar == null) {
        break missingId;
      }

      id = R.id.orderno;
      TextView orderno = ViewBindings.findChildViewById(rootView, id);
      if (orderno == null) {
        break missingId;
      }

      id = R.id.packfee;
      TextView packfee = ViewBindings.findChildViewById(rootView, id);
      if (packfee == null) {
        break missingId;
      }

      id = R.id.packfeeLayout;
      LinearLayout packfeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (packfeeLayout == null) {
        break missingId;
      }

      id = R.id.pay;
      TextView pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.paytime;
      TextView paytime = ViewBindings.findChildViewById(rootView, id);
      if (paytime == null) {
        break missingId;
      }

      id = R.id.paytimeParent;
      LinearLayout paytimeParent = ViewBindings.findChildViewById(rootView, id);
      if (paytimeParent == null) {
        break missingId;
      }

      id = R.id.paytype;
      TextView paytype = ViewBindings.findChildViewById(rootView, id);
      if (paytype == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.receive;
      TextView receive = ViewBindings.findChildViewById(rootView, id);
      if (receive == null) {
        break missingId;
      }

      id = R.id.sendParent;
      LinearLayout sendParent = ViewBindings.findChildViewById(rootView, id);
      if (sendParent == null) {
        break missingId;
      }

      id = R.id.sendfee;
      TextView sendfee = ViewBindings.findChildViewById(rootView, id);
      if (sendfee == null) {
        break missingId;
      }

      id = R.id.sendfeeLayout;
      LinearLayout sendfeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendfeeLayout == null) {
        break missingId;
      }

      id = R.id.sendtime;
      TextView sendtime = ViewBindings.findChildViewById(rootView, id);
      if (sendtime == null) {
        break missingId;
      }

      id = R.id.shopName;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusRemark;
      TextView statusRemark = ViewBindings.findChildViewById(rootView, id);
      if (statusRemark == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityOrderDetailBinding((ConstraintLayout) rootView, addredit, addreditParent,
          address, backImage, buttons, cancel, completetime, completetimeParent, copyorderno,
          createtime, createtimeParent, listView, namePhone, orderDetailBar, orderno, packfee,
          packfeeLayout, pay, paytime, paytimeParent, paytype, price, receive, sendParent, sendfee,
          sendfeeLayout, sendtime, shopName, status, statusRemark);
    }
    // getResourceName turns the numeric id into its full resource name so the message says which
    // view was absent; it throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block; the message names only the first missing id even
    // when more are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
