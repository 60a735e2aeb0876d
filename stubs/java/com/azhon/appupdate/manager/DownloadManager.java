/*
 * Downloads as soon as download is called, with no check of its settings, whereas AppUpdate's
 * download first checks that the URL and name are set and that the name ends in .apk, and logs an
 * error without downloading when one fails.
 */
package com.azhon.appupdate.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for AppUpdate's {@code com.azhon.appupdate.manager.DownloadManager} (not served by any
 * registry): downloads the APK with OkHttp into the external cache dir, reports progress to the
 * configuration's listener on the main thread (the last call has progress == max), then opens the
 * installer with a FileProvider URI (authority {@code <package>.fileProvider}). No notification,
 * toast or dialog of its own. Written from TabActivity's calls.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private String apkUrl;
    private String apkName = "app.apk";
    private int smallIcon;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private Call call;
    private File apkFile;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    // 不发通知，图标只保存
    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public boolean isDownloading() {
        return call != null;
    }

    public void download() {
        // 正在下载时忽略
        if (call != null) {
            return;
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File file = new File(dir, apkName);
        apkFile = file;
        final OnDownloadListener listener = configuration.getOnDownloadListener();
        final Call newCall = client.newCall(new Request.Builder().url(apkUrl).build());
        call = newCall;
        if (listener != null) {
            listener.start();
        }
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long length = body.contentLength();
                    long read = 0;
                    int lastPercent = -1;
                    InputStream in = body.byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            // 已知长度时按百分比变化回调；最后一次在完成时回调
                            if (length > 0 && read < length) {
                                int percent = (int) (read * 100 / length);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    postProgress((int) length, (int) read);
                                }
                            }
                        }
                    } finally {
                        out.close();
                    }
                    final int total = (int) read;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (call != newCall) {
                                return;
                            }
                            call = null;
                            if (listener != null) {
                                listener.downloading(total, total);
                                listener.done(file);
                            }
                            if (configuration.isJumpInstallPage()) {
                                install(file, listener);
                            }
                        }
                    });
                } catch (IOException e) {
                    failed(e);
                } finally {
                    response.close();
                }
            }

            private void postProgress(final int max, final int progress) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call == newCall && listener != null) {
                            listener.downloading(max, progress);
                        }
                    }
                });
            }

            private void failed(final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 已取消的下载不再回调
                        if (call != newCall) {
                            return;
                        }
                        call = null;
                        file.delete();
                        if (listener != null) {
                            listener.error(e);
                        }
                    }
                });
            }
        });
    }

    public void cancel() {
        Call current = call;
        if (current == null) {
            return;
        }
        call = null;
        current.cancel();
        if (apkFile != null) {
            apkFile.delete();
        }
        OnDownloadListener listener = configuration.getOnDownloadListener();
        if (listener != null) {
            listener.cancel();
        }
    }

    private void install(File file, OnDownloadListener listener) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            // FileProvider 未在清单中声明，或没有安装程序
            if (listener != null) {
                listener.error(e);
            }
        }
    }
}
