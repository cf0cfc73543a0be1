// Stand-in for the Qiniu upload SDK (com.qiniu.android), written from the app's callers (ImageUploader):
// put() posts the file as a multipart form (fields key, token, file) to the image-cloud upload URL,
// read from the system property qiniu.upload.url, and answers on the main thread with the
// ResponseInfo and the JSON the server returned (e.g. {"key":...,"hash":...}).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    public static final String UPLOAD_URL_PROPERTY = "qiniu.upload.url";
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration configuration) {
    }

    public void put(File file, final String key, String token, final UpCompletionHandler completionHandler,
                    UploadOptions options) {
        String url = System.getProperty(UPLOAD_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            answer(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidArgument,
                    "no upload url: set the system property " + UPLOAD_URL_PROPERTY), null);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (key != null) {
            body.addFormDataPart("key", key);
        }
        body.addFormDataPart("token", token == null ? "" : token);
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(completionHandler, key, new ResponseInfo(ResponseInfo.NetworkError, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() != null ? response.body().string() : "";
                JSONObject json = null;
                String error = null;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    error = "bad response: " + text;
                }
                if (!response.isSuccessful()) {
                    error = json != null && json.has("error") ? json.optString("error") : "HTTP " + response.code();
                }
                answer(completionHandler, key, new ResponseInfo(response.code(), error), json);
            }
        });
    }

    private void answer(final UpCompletionHandler handler, final String key, final ResponseInfo info, final JSONObject response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }
}
