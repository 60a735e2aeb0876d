/*
 * Binds the activity_register layout to typed fields under a ConstraintLayout root. These are an
 * ImageView named button, three EditText fields (mobile, code and password) and the TextViews
 * agreement, privacy and sendCode. inflate produces the tree and defers to bind, which resolves
 * the seven children one after another and builds the binding only once each is found.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreement;

  /**
   * Typed as ImageView despite its name, so code that expects a Button widget here will not
   * compile against it.
   */
  @NonNull
  public final ImageView button;

  @NonNull
  public final EditText code;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView sendCode;

  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreement,
      @NonNull ImageView button, @NonNull EditText code, @NonNull EditText mobile,
      @NonNull EditText password, @NonNull TextView privacy, @NonNull TextView sendCode) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.button = button;
    this.code = code;
    this.mobile = mobile;
    this.password = password;
    this.privacy = privacy;
    this.sendCode = sendCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's own top view rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out to the shared throw below, and only a run that finds all seven
    // children reaches the return. Example: if agreement, button and code are found but mobile is
    // missing, id is R.id.mobile at the break, and password, privacy and sendCode are never
    // searched.
    missingId: {
      id = R.id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.mobile;
      EditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.sendCode;
      TextView sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((ConstraintLayout) rootView, agreement, button, code,
          mobile, password, privacy, sendCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
