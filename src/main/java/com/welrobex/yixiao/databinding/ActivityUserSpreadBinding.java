/*
 * Binds the fourteen required child views of the activity_user_spread layout, plus its
 * ConstraintLayout root, to public final fields so an activity can read and update them directly.
 * inflate creates the tree from the layout resource and passes its root to bind. bind resolves
 * every id in the order written and constructs the object only when all fourteen are found. One
 * missing view aborts the whole binding with a NullPointerException naming that id, so a caller
 * never receives an instance with an unset field.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class ActivityUserSpreadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aboutUsBar;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final TextView money;

  @NonNull
  public final LinearLayout moneyflowLayout;

  @NonNull
  public final ImageView parentAvatar;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView parentNickname;

  @NonNull
  public final LinearLayout parentOne;

  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final TextView withdraw;

  @NonNull
  public final TextView yesterday;

  /**
   * Private, so bind is the only way to obtain an instance, and every argument has already been
   * checked for null. Argument order must match the call in bind: seven parameters are
   * LinearLayouts and four are TextViews, so swapping two of the same type would still compile but
   * bind the wrong views.
   */
  private ActivityUserSpreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aboutUsBar, @NonNull ImageView backImage, @NonNull Button button,
      @NonNull LinearLayout cardLayout, @NonNull LinearLayout groupLayout, @NonNull TextView money,
      @NonNull LinearLayout moneyflowLayout, @NonNull ImageView parentAvatar,
      @NonNull LinearLayout parentLayout, @NonNull TextView parentNickname,
      @NonNull LinearLayout parentOne, @NonNull LinearLayout view1, @NonNull TextView withdraw,
      @NonNull TextView yesterday) {
    this.rootView = rootView;
    this.aboutUsBar = aboutUsBar;
    this.backImage = backImage;
    this.button = button;
    this.cardLayout = cardLayout;
    this.groupLayout = groupLayout;
    this.money = money;
    this.moneyflowLayout = moneyflowLayout;
    this.parentAvatar = parentAvatar;
    this.parentLayout = parentLayout;
    this.parentNickname = parentNickname;
    this.parentOne = parentOne;
    this.view1 = view1;
    this.withdraw = withdraw;
    this.yesterday = yesterday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSpreadBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, as in the three-argument overload
    // below.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSpreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater returns the layout root itself and bind
    // searches under the right view. The parent, when given, only supplies layout params here.
    // When attachToParent is true the root is added below, and a null parent then throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_user_spread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSpreadBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the first in this
      // sequence, starting with aboutUsBar, is reported.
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

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.groupLayout;
      LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      // The TextView target type here must agree with the widget declared for this id. The same
      // holds for every typed lookup in this method, since the generic return is assigned without
      // an explicit check.
      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.moneyflowLayout;
      LinearLayout moneyflowLayout = ViewBindings.findChildViewById(rootView, id);
      if (moneyflowLayout == null) {
        break missingId;
      }

      id = R.id.parentAvatar;
      ImageView parentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (parentAvatar == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentNickname;
      TextView parentNickname = ViewBindings.findChildViewById(rootView, id);
      if (parentNickname == null) {
        break missingId;
      }

      id = R.id.parentOne;
      LinearLayout parentOne = ViewBindings.findChildViewById(rootView, id);
      if (parentOne == null) {
        break missingId;
      }

      id = R.id.view1;
      LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.withdraw;
      TextView withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      id = R.id.yesterday;
      TextView yesterday = ViewBindings.findChildViewById(rootView, id);
      if (yesterday == null) {
        break missingId;
      }

      // All fourteen lookups succeeded. The cast still requires the root element to be a
      // ConstraintLayout, otherwise ClassCastException is thrown here.
      return new ActivityUserSpreadBinding((ConstraintLayout) rootView, aboutUsBar, backImage,
          button, cardLayout, groupLayout, money, moneyflowLayout, parentAvatar, parentLayout,
          parentNickname, parentOne, view1, withdraw, yesterday);
    }
    // Only a break reaches this line, so id is the first missing one. If money and yesterday were
    // both absent, the message names money, because the lookup for yesterday never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
