package com.azhon.appupdate.listener;

import java.io.File;

/**
 * Stand-in for AppUpdate's {@code com.azhon.appupdate.listener.OnDownloadListener} (not served by
 * any registry): download events, all on the main thread.
 */
public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
