package com.mylhyl.circledialog.params;

import android.text.InputType;

/**
 * Stand-in for Android-CircleDialog's {@code com.mylhyl.circledialog.params.InputParams} (not
 * served by any registry): the input box's parameters; the app sets only {@link #inputType}.
 */
public class InputParams {
    /** Applied to the EditText unless it stays TYPE_NULL. */
    public int inputType = InputType.TYPE_NULL;
}
