package com.maning.mndialoglibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for MNProgressHUD's {@code com.maning.mndialoglibrary.MProgressDialog} (not served by
 * any registry): one static, modal loading box (spinner + text) on a plain Android Dialog, which
 * Back and outside taps do not close. Written from the app's calls.
 */
public class MProgressDialog {

    private static Dialog dialog;

    public static void showProgress(Context context, String msg) {
        dismissProgress();
        Activity activity = findActivity(context);
        // 没有可用的 Activity（空、正在结束或已销毁）时不显示
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(activity);
        layout.addView(progressBar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));

        TextView textView = new TextView(activity);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        layout.addView(textView, textParams);

        Dialog newDialog = new Dialog(activity);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setContentView(layout);
        newDialog.setCancelable(false);
        newDialog.setCanceledOnTouchOutside(false);
        Window window = newDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new GradientDrawable());
            window.setDimAmount(0f);
        }
        newDialog.show();
        dialog = newDialog;
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismissProgress() {
        if (dialog == null) {
            return;
        }
        Dialog old = dialog;
        dialog = null;
        if (old.isShowing()) {
            Activity owner = old.getOwnerActivity();
            Context context = old.getContext();
            Activity activity = owner != null ? owner : findActivity(context);
            // 所属 Activity 已销毁时窗口已不在，跳过
            if (activity == null || !activity.isDestroyed()) {
                old.dismiss();
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
