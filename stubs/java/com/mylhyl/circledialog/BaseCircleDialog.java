package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for Android-CircleDialog's {@code com.mylhyl.circledialog.BaseCircleDialog} (not served
 * by any registry): the DialogFragment that {@code CircleDialog.Builder.show} adds. It lays out
 * title, body and the button row (negative left, neutral centre, positive right) on an
 * AppCompatDialog; a listener returning true closes it. {@link #dismiss()} allows state loss.
 */
public class BaseCircleDialog extends DialogFragment {

    CircleDialog.Builder builder;

    public BaseCircleDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder == null) {
            // 重建后的实例没有监听器，直接关闭
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireContext();
        final CircleDialog.Builder b = builder;
        final float density = context.getResources().getDisplayMetrics().density;

        AppCompatDialog dialog = new AppCompatDialog(context);
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        final LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        root.setBackground(background);
        int pad = (int) (16 * density);

        if (b.title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(b.title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, pad / 2);
            root.addView(titleView, matchWrap());
        }

        if (b.text != null) {
            TextView textView = new TextView(context);
            textView.setText(b.text);
            textView.setTextColor(0xFF333333);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(pad, pad / 2, pad, pad);
            root.addView(textView, matchWrap());
        }

        EditText input = null;
        if (b.hasInput) {
            input = new EditText(context);
            input.setHint(b.inputHint);
            int inputType = b.inputParams.inputType;
            if (inputType != InputType.TYPE_NULL) {
                // 只有变体位（如 128 密码）时补上文本类，才会掩码显示
                if ((inputType & InputType.TYPE_MASK_CLASS) == 0) {
                    inputType |= InputType.TYPE_CLASS_TEXT;
                }
                input.setInputType(inputType);
            }
            LinearLayout.LayoutParams inputParams = matchWrap();
            inputParams.setMargins(pad, pad / 2, pad, pad);
            root.addView(input, inputParams);
        }

        if (b.items != null) {
            ListView listView = new ListView(context);
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, b.items));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (b.itemClickListener == null || b.itemClickListener.onItemClick(parent, view, position, id)) {
                        dismiss();
                    }
                }
            });
            root.addView(listView, matchWrap());
        }

        if (b.bodyView != null) {
            if (b.bodyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) b.bodyView.getParent()).removeView(b.bodyView);
            }
            root.addView(b.bodyView, matchWrap());
        }

        if (b.negativeText != null || b.neutralText != null || b.positiveText != null) {
            View line = new View(context);
            line.setBackgroundColor(0xFFE0E0E0);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(buttons, matchWrap());

            if (b.negativeText != null) {
                addButton(buttons, b.negativeText, pad, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (b.negativeListener == null || b.negativeListener.onClick(v)) {
                            dismiss();
                        }
                    }
                });
            }
            if (b.neutralText != null) {
                addButton(buttons, b.neutralText, pad, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (b.neutralListener == null || b.neutralListener.onClick(v)) {
                            dismiss();
                        }
                    }
                });
            }
            if (b.positiveText != null) {
                final EditText editText = input;
                addButton(buttons, b.positiveText, pad, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean close = true;
                        if (b.positiveListener != null) {
                            close = b.positiveListener.onClick(v);
                        } else if (b.positiveInputListener != null && editText != null) {
                            close = b.positiveInputListener.onClick(editText.getText().toString(), editText);
                        } else if (b.positiveBodyCallback != null) {
                            close = b.positiveBodyCallback.onBindBodyView(new CircleViewHolder(root));
                        }
                        if (close) {
                            dismiss();
                        }
                    }
                });
            }
        }

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(b.canceledOnTouchOutside);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            window.setLayout((int) (metrics.widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
            if (b.gravity != -1) {
                window.setGravity(b.gravity);
            }
            if (input != null && b.inputShowKeyboard) {
                input.requestFocus();
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
        return dialog;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static void addButton(LinearLayout row, String text, int pad, View.OnClickListener listener) {
        TextView button = new TextView(row.getContext());
        button.setText(text);
        button.setTextColor(0xFF007AFF);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, (int) (pad * 0.75f), pad, (int) (pad * 0.75f));
        button.setClickable(true);
        button.setOnClickListener(listener);
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }
}
