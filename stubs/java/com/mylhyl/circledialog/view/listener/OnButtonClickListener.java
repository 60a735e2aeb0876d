package com.mylhyl.circledialog.view.listener;

import android.view.View;

/**
 * Stand-in for Android-CircleDialog's {@code OnButtonClickListener} (not served by any registry).
 * Return true to close the dialog, false to keep it open.
 */
public interface OnButtonClickListener {
    boolean onClick(View v);
}
