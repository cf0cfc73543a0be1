// Stand-in for the Qiniu upload SDK (com.qiniu.android), written from the app's callers (ImageUploader):
// the answer to one put, on the main thread.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
