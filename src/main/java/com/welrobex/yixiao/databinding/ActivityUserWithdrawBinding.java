/*
 * Maps the activity_user_withdraw layout to typed fields: the bar, the back image, four EditText
 * inputs, a button and two TextViews. inflate creates the tree, and bind checks all nine child ids
 * in the written order before building the binding. The first missing id ends the lookups and is
 * reported through a NullPointerException. Because fields are final and assigned once, any code
 * reading input text must go through these same view instances.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityUserWithdrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aboutUsBar;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final EditText bankcard;

  @NonNull
  public final EditText bankname;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView minWithdraw;

  @NonNull
  public final EditText money;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView withdraw;

  /**
   * Called only from bind after every view was found. Four parameters are EditText and two are
   * TextView, so the positional order must match the call in bind exactly, or views of the same
   * type would be silently swapped.
   */
  private ActivityUserWithdrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aboutUsBar, @NonNull ImageView backImage, @NonNull EditText bankcard,
      @NonNull EditText bankname, @NonNull Button button, @NonNull TextView minWithdraw,
      @NonNull EditText money, @NonNull EditText name, @NonNull TextView withdraw) {
    this.rootView = rootView;
    this.aboutUsBar = aboutUsBar;
    this.backImage = backImage;
    this.bankcard = bankcard;
    this.bankname = bankname;
    this.button = button;
    this.minWithdraw = minWithdraw;
    this.money = money;
    this.name = name;
    this.withdraw = withdraw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns this layout's root; the manual addView
    // below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserWithdrawBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Fixed lookup order: when more than one view is absent, the earliest id in this sequence is
      // reported.
      id = R.id.aboutUsBar;
      LinearLayout aboutUsBar = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsBar == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.bankcard;
      // bankcard is assigned as an EditText, so the layout must declare this id on an EditText or
      // a subclass of it.
      EditText bankcard = ViewBindings.findChildViewById(rootView, id);
      if (bankcard == null) {
        break missingId;
      }

      id = R.id.bankname;
      EditText bankname = ViewBindings.findChildViewById(rootView, id);
      if (bankname == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.minWithdraw;
      TextView minWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (minWithdraw == null) {
        break missingId;
      }

      id = R.id.money;
      EditText money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.withdraw;
      TextView withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      // All nine views exist at this point. The root must still be a ConstraintLayout for the cast
      // to succeed; otherwise ClassCastException is thrown.
      return new ActivityUserWithdrawBinding((ConstraintLayout) rootView, aboutUsBar, backImage,
          bankcard, bankname, button, minWithdraw, money, name, withdraw);
    }
    // id is left at the failing lookup. If name alone were missing, the eight earlier lookups
    // succeed, the ninth breaks, and the message ends with name's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
