/*
 * Binds the activity_forget_password layout to nine typed views: a back image, a button, the code
 * and mobile EditTexts with their LinearLayout containers, a clear icon for the mobile field, the
 * bar, and the sendCode text. inflate builds the tree and passes it to bind, which resolves the
 * ids one by one. bind builds the holder only when all nine are present, and otherwise throws
 * naming the first id it failed to find. The holder only exposes the views; listeners and any text
 * handling must be set by the caller after binding.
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

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText code;

  @NonNull
  public final LinearLayout codeParent;

  @NonNull
  public final LinearLayout forgetPasswordBar;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final ImageView mobileClear;

  @NonNull
  public final LinearLayout mobileParent;

  @NonNull
  public final TextView sendCode;

  private ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull Button button, @NonNull EditText code,
      @NonNull LinearLayout codeParent, @NonNull LinearLayout forgetPasswordBar,
      @NonNull EditText mobile, @NonNull ImageView mobileClear, @NonNull LinearLayout mobileParent,
      @NonNull TextView sendCode) {
    // Each field is assigned from the parameter of the same name, so the order of parameters in
    // the constructor, not the order of the assignments, decides what ends up where.
    this.rootView = rootView;
    this.backImage = backImage;
    this.button = button;
    this.code = code;
    this.codeParent = codeParent;
    this.forgetPasswordBar = forgetPasswordBar;
    this.mobile = mobile;
    this.mobileClear = mobileClear;
    this.mobileParent = mobileParent;
    this.sendCode = sendCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in declaration order, from backImage to sendCode. A layout missing
    // codeParent reports codeParent and never checks forgetPasswordBar, mobile, mobileClear,
    // mobileParent or sendCode, so fixing one missing id can uncover the next on the following
    // run.
    missingId: {
      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.button;
      // Here button is bound as a Button, unlike a view typed TextView that shares the name
      // elsewhere; the cast is checked against the view found under this layout's id.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeParent;
      LinearLayout codeParent = ViewBindings.findChildViewById(rootView, id);
      if (codeParent == null) {
        break missingId;
      }

      id = R.id.forgetPasswordBar;
      LinearLayout forgetPasswordBar = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordBar == null) {
        break missingId;
      }

      id = R.id.mobile;
      EditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.mobileClear;
      ImageView mobileClear = ViewBindings.findChildViewById(rootView, id);
      if (mobileClear == null) {
        break missingId;
      }

      id = R.id.mobileParent;
      LinearLayout mobileParent = ViewBindings.findChildViewById(rootView, id);
      if (mobileParent == null) {
        break missingId;
      }

      id = R.id.sendCode;
      TextView sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      // Several neighbouring arguments share a type (codeParent and forgetPasswordBar,
      // mobileParent and the LinearLayouts before it), so swapping them would compile and bind the
      // wrong containers.
      return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, backImage, button, code,
          codeParent, forgetPasswordBar, mobile, mobileClear, mobileParent, sendCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
