// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.DownloadRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

/**
 * Starts requests. Each request is bound to a LifecycleOwner: once it is destroyed the call is
 * cancelled and nothing more is reported.
 */
public final class EasyHttp {

    private EasyHttp() {
    }

    public static GetRequest get(LifecycleOwner lifecycleOwner) {
        return new GetRequest(lifecycleOwner);
    }

    public static PostRequest post(LifecycleOwner lifecycleOwner) {
        return new PostRequest(lifecycleOwner);
    }

    /**
     * Only get, post and download requests start here, unlike the library's EasyHttp, which also
     * starts put, delete, head and other kinds of request.
     */
    public static DownloadRequest download(LifecycleOwner lifecycleOwner) {
        return new DownloadRequest(lifecycleOwner);
    }

    /** Cancels every call in flight; their listeners get onFail then onEnd (unless their owner is destroyed). */
    public static void cancel() {
        EasyConfig.getInstance().getClient().dispatcher().cancelAll();
    }
}
