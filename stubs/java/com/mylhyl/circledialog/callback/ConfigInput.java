package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.InputParams;

/**
 * Stand-in for Android-CircleDialog's {@code com.mylhyl.circledialog.callback.ConfigInput} (not
 * served by any registry): lets the caller change the input box's parameters.
 */
public interface ConfigInput {
    void onConfig(InputParams params);
}
