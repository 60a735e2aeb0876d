package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's {@code OnOptionsSelectListener} (not served by any registry):
 * called with the chosen index (options1; the other two are 0) when submit is tapped.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
