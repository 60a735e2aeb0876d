/*
 * Builder setters only record values, and setItems stores each element of an array or List as its
 * String.valueOf text, so any other argument leaves an empty list. show passes the builder itself
 * to a new BaseCircleDialog, applies only the cancelable flag directly, and commits with state
 * loss allowed under the tag "CircleDialog".
 */
package com.mylhyl.circledialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.view.listener.OnBindBodyViewCallback;
import com.mylhyl.circledialog.view.listener.OnButtonClickListener;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Android-CircleDialog's {@code com.mylhyl.circledialog.CircleDialog} (not served by
 * any registry): only the Builder the app uses. It collects the title, a body (text, input box,
 * item list or the caller's own view) and up to three buttons; {@link Builder#show} puts a
 * {@link BaseCircleDialog} on screen. Written from the app's calls.
 */
public final class CircleDialog {

    private CircleDialog() {
    }

    public static final class Builder {

        String title;
        String text;
        View bodyView;
        List<String> items;
        OnLvItemClickListener itemClickListener;
        int gravity = -1;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        boolean hasInput;
        String inputHint;
        boolean inputShowKeyboard;
        final InputParams inputParams = new InputParams();
        String positiveText;
        OnButtonClickListener positiveListener;
        OnInputClickListener positiveInputListener;
        OnBindBodyViewCallback positiveBodyCallback;
        String negativeText;
        OnButtonClickListener negativeListener;
        String neutralText;
        OnButtonClickListener neutralListener;

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setBodyView(View bodyView) {
            this.bodyView = bodyView;
            return this;
        }

        // items：数组或 List，每行显示 toString()
        public Builder setItems(Object items, OnLvItemClickListener listener) {
            List<?> list;
            if (items instanceof Object[]) {
                list = Arrays.asList((Object[]) items);
            } else if (items instanceof List) {
                list = (List<?>) items;
            } else {
                list = new ArrayList<>();
            }
            this.items = new ArrayList<>();
            for (Object item : list) {
                this.items.add(String.valueOf(item));
            }
            this.itemClickListener = listener;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setInputHint(String hint) {
            this.hasInput = true;
            this.inputHint = hint;
            return this;
        }

        public Builder setInputShowKeyboard(boolean show) {
            this.inputShowKeyboard = show;
            return this;
        }

        // 与原库相同：立即回调，修改本对话框的输入参数
        public Builder configInput(ConfigInput configInput) {
            this.hasInput = true;
            configInput.onConfig(inputParams);
            return this;
        }

        public Builder setPositive(String text, OnButtonClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, OnButtonClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNeutral(String text, OnButtonClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            this.hasInput = true;
            this.positiveText = text;
            this.positiveInputListener = listener;
            return this;
        }

        public Builder setPositiveBody(String text, OnBindBodyViewCallback callback) {
            this.positiveText = text;
            this.positiveBodyCallback = callback;
            return this;
        }

        public BaseCircleDialog show(FragmentManager manager) {
            BaseCircleDialog dialog = new BaseCircleDialog();
            dialog.builder = this;
            dialog.setCancelable(cancelable);
            // 允许状态丢失：可能在 onSaveInstanceState 之后由网络回调调用
            manager.beginTransaction().add(dialog, "CircleDialog").commitAllowingStateLoss();
            return dialog;
        }
    }
}
