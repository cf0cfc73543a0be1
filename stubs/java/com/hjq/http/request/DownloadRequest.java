// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.exception.FileMd5Exception;
import com.hjq.http.exception.HttpException;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.FileContentResolver;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads url into file (a plain file, or a FileContentResolver's content Uri), reporting
 * progress; when md5 is set, a file whose MD5 differs fails with FileMd5Exception.
 */
public final class DownloadRequest {

    private final LifecycleOwner mLifecycleOwner;
    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private String mMd5;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest md5(String md5) {
        mMd5 = md5;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        HttpRequest.runOnMain(() -> {
            if (HttpRequest.isDestroyed(mLifecycleOwner)) {
                return;
            }
            Request.Builder builder = new Request.Builder().url(mUrl)
                    .method(mMethod.name(), null);
            HttpRequest.addHeaders(builder);
            Call call = EasyConfig.getInstance().getClient().newCall(builder.build());
            Lifecycle lifecycle = mLifecycleOwner.getLifecycle();
            LifecycleEventObserver observer = HttpRequest.cancelOnDestroy(mLifecycleOwner, call);
            mListener.onStart(mFile);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(lifecycle, observer, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) {
                            throw new HttpException("HTTP " + response.code() + " " + response.message());
                        }
                        MessageDigest digest = MessageDigest.getInstance("MD5");
                        long totalByte = body.contentLength();
                        long downloadByte = 0;
                        int lastProgress = -1;
                        try (InputStream in = body.byteStream(); OutputStream out = openOutput()) {
                            byte[] buffer = new byte[8192];
                            int count;
                            while ((count = in.read(buffer)) != -1) {
                                out.write(buffer, 0, count);
                                digest.update(buffer, 0, count);
                                downloadByte += count;
                                int progress = totalByte > 0 ? (int) (downloadByte * 100 / totalByte) : 0;
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    long reported = downloadByte;
                                    HttpRequest.runOnMain(() -> {
                                        if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                                            mListener.onByte(mFile, totalByte, reported);
                                            mListener.onProgress(mFile, progress);
                                        }
                                    });
                                }
                            }
                        }
                        String md5 = String.format("%032x", new BigInteger(1, digest.digest()));
                        if (mMd5 != null && !mMd5.equalsIgnoreCase(md5)) {
                            throw new FileMd5Exception("MD5 of the downloaded file is " + md5 + ", expected " + mMd5);
                        }
                    } catch (Exception e) {
                        fail(lifecycle, observer, e);
                        return;
                    }
                    HttpRequest.finish(lifecycle, observer, () -> {
                        // cache is always false in this stub. The library first checks for a file
                        // that already exists with a matching md5; if it finds one, it skips the
                        // download and reports cache as true.
                        mListener.onComplete(mFile, false);
                        mListener.onEnd(mFile);
                    });
                }
            });
        });
    }

    private OutputStream openOutput() throws IOException {
        if (mFile instanceof FileContentResolver) {
            return ((FileContentResolver) mFile).openOutputStream();
        }
        File parent = mFile.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return new FileOutputStream(mFile);
    }

    private void fail(Lifecycle lifecycle, LifecycleEventObserver observer, Exception e) {
        HttpRequest.finish(lifecycle, observer, () -> {
            mListener.onError(mFile, e);
            mListener.onEnd(mFile);
        });
    }
}
