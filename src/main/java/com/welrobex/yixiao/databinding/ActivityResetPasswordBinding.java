/*
 * Binds the activity_reset_password layout to typed fields under a ConstraintLayout root. These
 * are a back image, a Button, the EditText fields password and repassword, the LinearLayout fields
 * passwordParent and repasswordParent, and a bar layout. Callers get a binding from inflate, which
 * inflates the layout and calls bind, or from bind on an existing tree. Either way the seven
 * children are looked up in a fixed order, and a binding exists only when all seven are found.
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

public final class ActivityResetPasswordBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it, typed as ConstraintLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  /**
   * Unlike the field of the same name in ActivityRegisterBinding, this one is an
   * android.widget.Button.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final EditText password;

  @NonNull
  public final LinearLayout passwordParent;

  @NonNull
  public final EditText repassword;

  @NonNull
  public final LinearLayout repasswordParent;

  @NonNull
  public final LinearLayout resetPasswordBar;

  private ActivityResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull Button button, @NonNull EditText password,
      @NonNull LinearLayout passwordParent, @NonNull EditText repassword,
      @NonNull LinearLayout repasswordParent, @NonNull LinearLayout resetPasswordBar) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.button = button;
    this.password = password;
    this.passwordParent = passwordParent;
    this.repassword = repassword;
    this.repasswordParent = repasswordParent;
    this.resetPasswordBar = resetPasswordBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the inflated root itself; with true it would return
    // the parent, which is not the tree bind expects.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    // The parent may be null only when attachToParent is false; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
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

      id = R.id.repassword;
      EditText repassword = ViewBindings.findChildViewById(rootView, id);
      if (repassword == null) {
        break missingId;
      }

      id = R.id.repasswordParent;
      LinearLayout repasswordParent = ViewBindings.findChildViewById(rootView, id);
      if (repasswordParent == null) {
        break missingId;
      }

      id = R.id.resetPasswordBar;
      LinearLayout resetPasswordBar = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordBar == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast assumes the root view is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityResetPasswordBinding((ConstraintLayout) rootView, backImage, button,
          password, passwordParent, repassword, repasswordParent, resetPasswordBar);
    }
    // id holds the last ID assigned before the break, which is the one that failed;
    // getResourceName gives its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
