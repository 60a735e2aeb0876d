package com.mylhyl.circledialog;

import android.view.View;

/**
 * Stand-in for Android-CircleDialog's {@code com.mylhyl.circledialog.CircleViewHolder} (not
 * served by any registry): wraps the dialog's view; handed to OnBindBodyViewCallback.
 */
public class CircleViewHolder {

    private final View itemView;

    CircleViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
