package com.mylhyl.circledialog.view.listener;

import com.mylhyl.circledialog.CircleViewHolder;

/**
 * Stand-in for Android-CircleDialog's {@code OnBindBodyViewCallback} (not served by any registry):
 * the positive button of a dialog with a custom body view. Return true to close the dialog,
 * false to keep it open.
 */
public interface OnBindBodyViewCallback {
    boolean onBindBodyView(CircleViewHolder holder);
}
