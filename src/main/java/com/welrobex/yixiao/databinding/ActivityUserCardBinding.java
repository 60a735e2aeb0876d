/*
 * Binds the activity_user_card layout: a ConstraintLayout root and nine children, among them three
 * EditText fields, card, name and password, each paired with a LinearLayout parent, and a
 * LinearLayout bar. Both inflate overloads inflate the layout unattached and pass it to bind. bind
 * resolves the ids in order and builds the instance, or throws naming the first id it could not
 * find.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

/**
 * Instances come only from bind, because the constructor is private; getRoot satisfies
 * ViewBinding.
 */
public final class ActivityUserCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText card;

  @NonNull
  public final LinearLayout cardParent;

  @NonNull
  public final EditText name;

  @NonNull
  public final LinearLayout nameParent;

  @NonNull
  public final EditText password;

  @NonNull
  public final LinearLayout passwordParent;

  /**
   * The bar here is a LinearLayout, unlike the address screens, so the view under userCardBar must
   * be a LinearLayout or its lookup's cast fails.
   */
  @NonNull
  public final LinearLayout userCardBar;

  /**
   * Stores the root and nine children as given; their non-null state relies on bind's checks.
   */
  private ActivityUserCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull Button button, @NonNull EditText card, @NonNull LinearLayout cardParent,
      @NonNull EditText name, @NonNull LinearLayout nameParent, @NonNull EditText password,
      @NonNull LinearLayout passwordParent, @NonNull LinearLayout userCardBar) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.button = button;
    this.card = card;
    this.cardParent = cardParent;
    this.name = name;
    this.nameParent = nameParent;
    this.password = password;
    this.passwordParent = passwordParent;
    this.userCardBar = userCardBar;
  }

  /**
   * Returns the root that bind received and cast, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root is inflated without parent LayoutParams.
   */
  @NonNull
  public static ActivityUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned view is the layout root itself; with attachToRoot
    // true, inflate would return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_user_card, parent, false);
    // Manual attach; a true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id set.
    int id;
    // Lookups run backImage, button, card, cardParent, name, nameParent, password, passwordParent,
    // userCardBar; the first null in that sequence is the one reported.
    missingId: {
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

      id = R.id.card;
      EditText card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardParent;
      LinearLayout cardParent = ViewBindings.findChildViewById(rootView, id);
      if (cardParent == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameParent;
      LinearLayout nameParent = ViewBindings.findChildViewById(rootView, id);
      if (nameParent == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordParent;
      LinearLayout passwordParent = ViewBindings.findChildViewById(rootView, id);
      if (passwordParent == null) {
        break missingId;
      }

      id = R.id.userCardBar;
      LinearLayout userCardBar = ViewBindings.findChildViewById(rootView, id);
      if (userCardBar == null) {
        break missingId;
      }

      // Reached only when all nine children are found; the root cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityUserCardBinding((ConstraintLayout) rootView, backImage, button, card,
          cardParent, name, nameParent, password, passwordParent, userCardBar);
    }
    // For example, a missing password leaves id as R.id.password, and the message ends with a
    // resource name such as com.welrobex.yixiao:id/password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
