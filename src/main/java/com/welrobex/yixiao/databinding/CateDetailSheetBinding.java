/*
 * Wraps the cate_detail_sheet view tree in typed references: a LinearLayout root, a nested
 * LinearLayout, a Button and five EditText fields. Both inflate overloads load the layout and pass
 * it to bind, and bind can also be called on a tree that was inflated elsewhere. bind resolves
 * every child by id in a fixed order and either returns a binding holding all of them or throws,
 * so a returned binding has no null field.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class CateDetailSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText faculty;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText qq;

  @NonNull
  public final EditText wechat;

  /**
   * Private, so instances come only from bind, after each view has passed its null check.
   */
  private CateDetailSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottom,
      @NonNull Button button, @NonNull EditText faculty, @NonNull EditText mobile,
      @NonNull EditText name, @NonNull EditText qq, @NonNull EditText wechat) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.button = button;
    this.faculty = faculty;
    this.mobile = mobile;
    this.name = name;
    this.qq = qq;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CateDetailSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CateDetailSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching
    // happens below only when asked, and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.cate_detail_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CateDetailSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // The first miss ends the search. If bottom and button exist but faculty does not, id still
    // holds R.id.faculty when the block is left, mobile through wechat are never searched, and the
    // message names faculty.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.faculty;
      EditText faculty = ViewBindings.findChildViewById(rootView, id);
      if (faculty == null) {
        break missingId;
      }

      id = R.id.mobile;
      EditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.qq;
      EditText qq = ViewBindings.findChildViewById(rootView, id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.wechat;
      EditText wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a layout whose top view is not a LinearLayout
      // throws ClassCastException here instead of the missing-view error.
      return new CateDetailSheetBinding((LinearLayout) rootView, bottom, button, faculty, mobile,
          name, qq, wechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
