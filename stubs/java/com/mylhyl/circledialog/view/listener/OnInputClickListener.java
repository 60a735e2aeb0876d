package com.mylhyl.circledialog.view.listener;

import android.widget.EditText;

/**
 * Stand-in for Android-CircleDialog's {@code OnInputClickListener} (not served by any registry):
 * the positive button of an input dialog, given the typed text and the EditText.
 * Return true to close the dialog, false to keep it open.
 */
public interface OnInputClickListener {
    boolean onClick(String text, EditText editText);
}
