package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welrobex.yixiao.R;

/**
 * Holds the views of fragment_user_moneyflow_three: the month picker, the record count and
 * balance, and the bill list. Every field is non-null, because bind() throws before construction
 * if any of them is missing.
 */
public final class FragmentUserMoneyflowThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView money;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView total;

  private FragmentUserMoneyflowThreeBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout dateLayout, @NonNull ListView listView, @NonNull TextView money,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView total) {
    this.rootView = rootView;
    this.date = date;
    this.dateLayout = dateLayout;
    this.listView = listView;
    this.money = money;
    this.refreshLayout = refreshLayout;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserMoneyflowThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserMoneyflowThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is done below, at most once.
    View root = inflater.inflate(R.layout.fragment_user_moneyflow_three, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserMoneyflowThreeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout. Any other root type fails this cast with a
      // ClassCastException.
      return new FragmentUserMoneyflowThreeBinding((LinearLayout) rootView, date, dateLayout,
          listView, money, refreshLayout, total);
    }
    // Only the first missing id in lookup order is reported, even if several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
