/*
 * Binds a dialog layout whose LinearLayout root holds the updateContent TextView and a
 * NumberProgressBar from the app-update library, so callers can show content and progress through
 * typed fields. bind resolves both children in a fixed order before constructing the binding, and
 * both inflate overloads end in bind. A binding is returned only when both views exist.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.azhon.appupdate.dialog.NumberProgressBar;
import com.welrobex.yixiao.R;

public final class UpdateContentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView updateContent;

  @NonNull
  public final NumberProgressBar updateProgressbar;

  private UpdateContentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView updateContent, @NonNull NumberProgressBar updateProgressbar) {
    this.rootView = rootView;
    this.updateContent = updateContent;
    this.updateProgressbar = updateProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below does it, so the returned root is always the
    // dialog's LinearLayout.
    View root = inflater.inflate(R.layout.update_content_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateContentDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      TextView updateContent = ViewBindings.findChildViewById(rootView, R.id.update_content);
      if (updateContent == null) {
        id = R.id.update_content;
        break missingId;
      }

      // Checked only after updateContent is found, so when both views are missing the exception
      // names update_content, the first in order.
      NumberProgressBar updateProgressbar = ViewBindings.findChildViewById(rootView, R.id.update_progressbar);
      if (updateProgressbar == null) {
        id = R.id.update_progressbar;
        break missingId;
      }

      // Reached only when both lookups succeeded, which upholds the NonNull promise on the public
      // fields.
      return new UpdateContentDialogBinding((LinearLayout) rootView, updateContent,
          updateProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
