package com.azhon.appupdate.listener;

/**
 * Stand-in for AppUpdate's {@code com.azhon.appupdate.listener.OnButtonClickListener} (not served
 * by any registry): only the parameter type of UpdateConfiguration.setButtonClickListener; this
 * replacement has no dialog of its own, so it is never called.
 */
public interface OnButtonClickListener {
    void onButtonClick(int id);
}
