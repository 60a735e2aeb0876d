/*
 * Binds the submit_order_input layout: a LinearLayout root with one required EditText found under
 * R.id.cardPassword. Inflation goes through inflate into bind, and bind throws a
 * NullPointerException naming the ID if that field is absent.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

public final class SubmitOrderInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as EditText. The element under cardPassword must be an EditText or a subclass, or the
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final EditText cardPassword;

  private SubmitOrderInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText cardPassword) {
    this.rootView = rootView;
    this.cardPassword = cardPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitOrderInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitOrderInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. If attachToParent is true, parent must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.submit_order_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitOrderInputBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The only ID checked, so it is the one any error here names.
      id = R.id.cardPassword;
      EditText cardPassword = ViewBindings.findChildViewById(rootView, id);
      if (cardPassword == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root element.
      return new SubmitOrderInputBinding((LinearLayout) rootView, cardPassword);
    }
    // Turns the failed ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
