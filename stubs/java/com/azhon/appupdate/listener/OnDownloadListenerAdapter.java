package com.azhon.appupdate.listener;

import java.io.File;

/**
 * Stand-in for AppUpdate's {@code com.azhon.appupdate.listener.OnDownloadListenerAdapter} (not
 * served by any registry): an OnDownloadListener whose methods do nothing, to override as needed.
 */
public abstract class OnDownloadListenerAdapter implements OnDownloadListener {
    @Override
    public void start() {
    }

    @Override
    public void downloading(int max, int progress) {
    }

    @Override
    public void done(File apk) {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void error(Exception e) {
    }
}
