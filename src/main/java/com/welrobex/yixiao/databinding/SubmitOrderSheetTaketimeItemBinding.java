/*
 * Holds an inflated row layout made of a LinearLayout root with one TextView, which bind resolves
 * up front. Callers either inflate a fresh tree or bind an existing one. In both cases the lookup
 * happens once, and a missing view throws instead of yielding a partial binding.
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

import com.welrobex.yixiao.R;

public final class SubmitOrderSheetTaketimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTime;

  private SubmitOrderSheetTaketimeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemTime) {
    this.rootView = rootView;
    this.itemTime = itemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitOrderSheetTaketimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitOrderSheetTaketimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.submit_order_sheet_taketime_item, parent, false);
    // With attachToParent true the parent must be non-null, as addView is called on it with no
    // check; the false path leaves adding the root to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitOrderSheetTaketimeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      TextView itemTime = ViewBindings.findChildViewById(rootView, R.id.itemTime);
      if (itemTime == null) {
        id = R.id.itemTime;
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SubmitOrderSheetTaketimeItemBinding((LinearLayout) rootView, itemTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
