package com.mylhyl.circledialog.view.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stand-in for Android-CircleDialog's {@code OnLvItemClickListener} (not served by any registry):
 * a tap on a row of an item dialog. Return true to close the dialog, false to keep it open.
 */
public interface OnLvItemClickListener {
    boolean onItemClick(AdapterView<?> parent, View view, int position, long id);
}
