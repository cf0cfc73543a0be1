/*
 * Runs a chain of asynchronous steps: an EasyHttp token request, then a Qiniu put, then, for
 * avatars, an EasyHttp post. Each step starts from the success handler of the step before it. The
 * activity passed in must implement both LifecycleOwner and OnHttpListener, because every request
 * casts it to both. The result callback runs only when the whole chain succeeds. Failures end in
 * toasts or log lines and never reach the callback.
 */
package app.user.util;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.example.map.mylocation.http.api.AvatarApi;
import com.example.map.mylocation.http.api.QiNiuTokenApi;
import com.example.map.mylocation.http.model.HttpData;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import com.blankj.utilcode.util.TimeUtils;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads an image in two steps. It first fetches a Qiniu token and uploads the file, then, for an
 * avatar only, reports the stored key to the server as the avatar.
 */
public class ImageUploader {

    /**
     * 获取七牛云token并上传文件
     * @param activity 当前Activity
     * @param file 要上传的文件
     * @param avatar 是否设为头像
     * @param callback 上传结果回调
     */
    public static void fetchTokenAndUpload(Activity activity, File file, boolean avatar, UploadResultCallback callback) {
        GetRequest tokenRequest = EasyHttp.get((LifecycleOwner) activity);
        QiNiuTokenApi qiNiuTokenApi = new QiNiuTokenApi();
        // The upload type sent is USER_AVATAR whether or not avatar is set.
        qiNiuTokenApi.setUploadType("USER_AVATAR");
        tokenRequest.api(qiNiuTokenApi);
        tokenRequest.request(new HttpCallback<HttpData<QiNiuTokenApi.DataBean>>((OnHttpListener) activity) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onEnd(Call call) {

            }

            @Override
            public void onSucceed(HttpData<QiNiuTokenApi.DataBean> httpData) {
                // An empty response stops the chain here without calling callback.
                if (ObjectUtils.isNotEmpty(httpData)) {
                    // The token, key and fetch time are saved in the login cache, which logout
                    // clears. This method always requests a fresh token and never reads the saved
                    // values back.
                    SessionConfig.setQiNuToken(httpData.getData().getQiNiuToken());
                    SessionConfig.setQiNuKey(httpData.getData().getKey());
                    SessionConfig.setQiNuTokenTime(TimeUtils.getNowString());
                    // 获取到token后开始上传文件
                    uploadFile(activity, httpData.getData().getQiNiuToken(), httpData.getData().getKey(), file, avatar, callback);
                }
            }
        });
    }

    /**
     * 上传文件到七牛云
     * @param activity 当前Activity
     * @param token 七牛云token
     * @param key 文件key
     * @param file 要上传的文件
     * @param avatar 是否设为头像
     * @param callback 上传结果回调
     */
    public static void uploadFile(Activity activity, String token, String key, File file, boolean avatar, UploadResultCallback callback) {
        // Selects Qiniu's resumable upload version 2. The put below returns at once, and complete
        // runs when Qiniu answers.
        Configuration configuration = new Configuration.Builder()
                .resumeUploadVersion(Configuration.RESUME_UPLOAD_VERSION_V2)
                .build();
        UploadManager uploadManager = new UploadManager(configuration);
        // The storage key comes from the token response, so the server chooses the stored name.
        // The final null passes no extra upload options.
        uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    LogUtils.d("qiniu", "Upload Success");
                    try {
                        // For an avatar, the key from the response JSON is sent to the server as the
                        // avatar; other images get their URL at once. A JSONException is rethrown unchecked.
                        String fileKey = response.getString("key");
                        if (!avatar) {
                            ToastUtils.show("上传成功");
                            // The URL is the configured image host, a slash, then the key: host h
                            // and key k give h/k.
                            callback.onResult(SysJsonCache.getSysJson().getImgHost() + "/" + fileKey);
                            return;
                        }
                        PostRequest avatarRequest = EasyHttp.post((LifecycleOwner) activity);
                        AvatarApi avatarApi = new AvatarApi();
                        avatarApi.setAvatar(fileKey);
                        avatarRequest.api(avatarApi);
                        avatarRequest.request(new HttpCallback<HttpData>((OnHttpListener) activity) {
                            @Override
                            public void onSucceed(HttpData data) {
                                if (ObjectUtils.isNotEmpty(data)) {
                                    // Only a code of 200 reports success. Any other code ends
                                    // without calling callback.
                                    if (data.getCode() == 200) {
                                        ToastUtils.show("上传成功");
                                        callback.onResult(SysJsonCache.getSysJson().getImgHost() + "/" + fileKey);
                                    }
                                }
                            }
                        });
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    LogUtils.d("qiniu", "Upload fail");
                    ToastUtils.show("上传失败，稍后再试");
                }
                // This log runs after a failure and after an avatar request is sent, but the early
                // return for non-avatar uploads skips it.
                LogUtils.d("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            }
        }, null);
    }
}
