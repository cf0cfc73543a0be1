// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.body.JsonBody;
import com.hjq.http.model.BodyType;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST request: the api object's fields go out as a JSON body (BodyType.JSON) or a form body
 * (BodyType.FORM); a body set with body(...) is sent instead.
 */
public final class PostRequest extends HttpRequest<PostRequest> {

    private RequestBody mBody;

    public PostRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public PostRequest body(RequestBody body) {
        mBody = body;
        return this;
    }

    @Override
    protected Request.Builder createRequest(String url, Map<String, Object> params, BodyType bodyType) {
        RequestBody body = mBody;
        if (body == null && bodyType == BodyType.JSON) {
            body = new JsonBody(GsonFactory.getSingletonGson().toJson(params));
        } else if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            body = form.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
