// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.listener;

import java.io.File;

/**
 * What a download reports, on the main thread: onStart, progress (onByte and onProgress), then
 * onComplete or onError, then onEnd.
 */
public interface OnDownloadListener {

    void onStart(File file);

    void onProgress(File file, int progress);

    default void onByte(File file, long totalByte, long downloadByte) {
    }

    void onComplete(File file);

    default void onComplete(File file, boolean cache) {
        onComplete(file);
    }

    void onError(File file, Exception e);

    void onEnd(File file);
}
