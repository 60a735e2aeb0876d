/*
 * Binds the login layout to typed fields. inflate builds the view tree and passes it to bind,
 * which looks up twenty-one child views by id in a fixed order and stops at the first one missing.
 * When all are found, bind wraps them in a single instance, with the root cast to LinearLayout.
 * The class keeps no other state, and each call to inflate or bind returns a new, separate
 * instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

/**
 * Holds the views of activity_login: the two tab headers, form one (password login, view1) and
 * form two (SMS-code login, view2). Every field is non-null, because bind() throws before
 * construction if any of them is missing.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which hands it out as a LinearLayout rather than as
   * the plain View given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor, so a binding keeps pointing
   * at the views it was built from.
   */
  @NonNull
  public final TextView agreement1;

  @NonNull
  public final TextView agreement2;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  /**
   * code2, forgetPassword1, password1, register1 and sendCode2 have no counterpart with the other
   * digit; most other views come in a 1 and 2 pair.
   */
  @NonNull
  public final EditText code2;

  @NonNull
  public final TextView forgetPassword1;

  @NonNull
  public final EditText mobile1;

  @NonNull
  public final EditText mobile2;

  @NonNull
  public final EditText password1;

  @NonNull
  public final TextView privacy1;

  @NonNull
  public final TextView privacy2;

  /**
   * radio1 and radio2 are ImageViews, which carry no checked state of their own.
   */
  @NonNull
  public final ImageView radio1;

  @NonNull
  public final ImageView radio2;

  @NonNull
  public final TextView radioText1;

  @NonNull
  public final TextView radioText2;

  @NonNull
  public final TextView register1;

  @NonNull
  public final TextView sendCode2;

  @NonNull
  public final TextView tabOne;

  @NonNull
  public final TextView tabTwo;

  /**
   * view1 and view2 are the two form containers; this class exposes both and does not switch
   * between them.
   */
  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final LinearLayout view2;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor checks nothing.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView agreement1,
      @NonNull TextView agreement2, @NonNull Button button1, @NonNull Button button2,
      @NonNull EditText code2, @NonNull TextView forgetPassword1, @NonNull EditText mobile1,
      @NonNull EditText mobile2, @NonNull EditText password1, @NonNull TextView privacy1,
      @NonNull TextView privacy2, @NonNull ImageView radio1, @NonNull ImageView radio2,
      @NonNull TextView radioText1, @NonNull TextView radioText2, @NonNull TextView register1,
      @NonNull TextView sendCode2, @NonNull TextView tabOne, @NonNull TextView tabTwo,
      @NonNull LinearLayout view1, @NonNull LinearLayout view2) {
    this.rootView = rootView;
    this.agreement1 = agreement1;
    this.agreement2 = agreement2;
    this.button1 = button1;
    this.button2 = button2;
    this.code2 = code2;
    this.forgetPassword1 = forgetPassword1;
    this.mobile1 = mobile1;
    this.mobile2 = mobile2;
    this.password1 = password1;
    this.privacy1 = privacy1;
    this.privacy2 = privacy2;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radioText1 = radioText1;
    this.radioText2 = radioText2;
    this.register1 = register1;
    this.sendCode2 = sendCode2;
    this.tabOne = tabOne;
    this.tabTwo = tabTwo;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * Returns the same root on every call: the newly inflated view for inflate results, the
   * passed-in view for bind results.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes get no parent to resolve against; use the
   * three-argument form when the container is known.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is done below, at most once.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      // addView appends the root as the parent's last child, using the layout params made from
      // parent during inflation.
      parent.addView(root);
    }
    // If bind throws here after attachToParent was true, the root stays attached to parent even
    // though no binding is returned.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one from inflate; each lookup searches the descendants of
   * rootView, so an id on rootView itself is not found.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out to the error code after this block; the block can only end by
    // returning, never by falling through.
    missingId: {
      // Lookups run in alphabetical order of id name; for example, with agreement2 and view1 both
      // absent, the message names agreement2.
      id = R.id.agreement1;
      // The result is cast to the variable's type at this assignment, so a view of another class
      // under this id throws ClassCastException here.
      TextView agreement1 = ViewBindings.findChildViewById(rootView, id);
      if (agreement1 == null) {
        break missingId;
      }

      id = R.id.agreement2;
      TextView agreement2 = ViewBindings.findChildViewById(rootView, id);
      if (agreement2 == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.code2;
      EditText code2 = ViewBindings.findChildViewById(rootView, id);
      if (code2 == null) {
        break missingId;
      }

      id = R.id.forgetPassword1;
      TextView forgetPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword1 == null) {
        break missingId;
      }

      id = R.id.mobile1;
      EditText mobile1 = ViewBindings.findChildViewById(rootView, id);
      if (mobile1 == null) {
        break missingId;
      }

      id = R.id.mobile2;
      EditText mobile2 = ViewBindings.findChildViewById(rootView, id);
      if (mobile2 == null) {
        break missingId;
      }

      id = R.id.password1;
      EditText password1 = ViewBindings.findChildViewById(rootView, id);
      if (password1 == null) {
        break missingId;
      }

      id = R.id.privacy1;
      TextView privacy1 = ViewBindings.findChildViewById(rootView, id);
      if (privacy1 == null) {
        break missingId;
      }

      id = R.id.privacy2;
      TextView privacy2 = ViewBindings.findChildViewById(rootView, id);
      if (privacy2 == null) {
        break missingId;
      }

      id = R.id.radio1;
      ImageView radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      ImageView radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radioText1;
      TextView radioText1 = ViewBindings.findChildViewById(rootView, id);
      if (radioText1 == null) {
        break missingId;
      }

      id = R.id.radioText2;
      TextView radioText2 = ViewBindings.findChildViewById(rootView, id);
      if (radioText2 == null) {
        break missingId;
      }

      id = R.id.register1;
      TextView register1 = ViewBindings.findChildViewById(rootView, id);
      if (register1 == null) {
        break missingId;
      }

      id = R.id.sendCode2;
      TextView sendCode2 = ViewBindings.findChildViewById(rootView, id);
      if (sendCode2 == null) {
        break missingId;
      }

      id = R.id.tabOne;
      TextView tabOne = ViewBindings.findChildViewById(rootView, id);
      if (tabOne == null) {
        break missingId;
      }

      id = R.id.tabTwo;
      TextView tabTwo = ViewBindings.findChildViewById(rootView, id);
      if (tabTwo == null) {
        break missingId;
      }

      // view1 and view2 are looked up last, so if a container and views inside it are all missing,
      // the message names an inner view, not the container.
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

      // The layout root must be a LinearLayout. Any other root type fails this cast with a
      // ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, agreement1, agreement2, button1,
          button2, code2, forgetPassword1, mobile1, mobile2, password1, privacy1, privacy2, radio1,
          radio2, radioText1, radioText2, register1, sendCode2, tabOne, tabTwo, view1, view2);
    }
    // Only the first missing id in lookup order is reported, even if several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the name from getResourceName in its package:id/entry form, for example
    // ending in id/mobile1.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
