package com.maning.mndialoglibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Stand-in for MNProgressHUD's {@code com.maning.mndialoglibrary.MToast} (not served by any
 * registry): a short Android Toast. Empty messages show nothing, a newer toast replaces the one
 * on screen, and a null context falls back to the application context remembered from an
 * earlier call. Written from the app's calls.
 */
public class MToast {

    private static Context appContext;
    private static Toast lastToast;

    public static void makeTextShort(Context context, final CharSequence msg) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (appContext == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        } else {
            show(msg);
        }
    }

    private static void show(CharSequence msg) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
        lastToast.show();
    }
}
