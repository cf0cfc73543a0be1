// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.exception.HttpException;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request built from an api object: URL = host + getApi(), where the host is the api's own
 * (when it implements IRequestHost) or else the EasyConfig server's. The api object's fields
 * (not static, transient or @HttpIgnore; null ones left out) are the parameters. The response
 * JSON is parsed with Gson into the listener's type argument.
 */
public abstract class HttpRequest<T extends HttpRequest<?>> {

    private final LifecycleOwner mLifecycleOwner;
    private IRequestApi mRequestApi;

    protected HttpRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        mRequestApi = api;
        return (T) this;
    }

    /** Builds the method and body (GET puts the parameters in the query, POST in the body). */
    protected abstract Request.Builder createRequest(String url, Map<String, Object> params, BodyType bodyType);

    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        runOnMain(() -> {
            if (isDestroyed(mLifecycleOwner)) {
                return;
            }
            EasyConfig config = EasyConfig.getInstance();
            IRequestServer server = config.getServer();
            String host = mRequestApi instanceof IRequestHost ? ((IRequestHost) mRequestApi).getHost() : server.getHost();
            BodyType bodyType = mRequestApi instanceof IRequestType ? ((IRequestType) mRequestApi).getBodyType() : server.getBodyType();
            Request.Builder builder = createRequest(host + mRequestApi.getApi(), apiParams(), bodyType);
            addHeaders(builder);
            Call call = config.getClient().newCall(builder.build());
            Type resultType = resultType(listener);
            Lifecycle lifecycle = mLifecycleOwner.getLifecycle();
            LifecycleEventObserver observer = cancelOnDestroy(mLifecycleOwner, call);
            callback.onStart(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    finish(lifecycle, observer, () -> {
                        callback.onFail(e);
                        callback.onEnd(call);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Object result;
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) {
                            throw new HttpException("HTTP " + response.code() + " " + response.message());
                        }
                        // In this stub the body is parsed with Gson straight into the listener's
                        // type, and any non-2xx answer fails. The library instead hands the
                        // response to the IRequestHandler set in EasyConfig, which decides
                        // success, failure and parsing.
                        result = GsonFactory.getSingletonGson().fromJson(body.string(), resultType);
                    } catch (Exception e) {
                        finish(lifecycle, observer, () -> {
                            callback.onFail(e);
                            callback.onEnd(call);
                        });
                        return;
                    }
                    finish(lifecycle, observer, () -> {
                        callback.onSucceed(result);
                        callback.onEnd(call);
                    });
                }
            });
        });
    }

    private Map<String, Object> apiParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Class<?> type = mRequestApi.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(HttpIgnore.class)) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(mRequestApi);
                    if (value != null) {
                        // In this stub the field's own name is always the parameter key. The
                        // library also renames fields marked @HttpRename and sends @HttpHeader
                        // fields as headers rather than as parameters.
                        params.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    /** The T of the HttpCallback<T> / OnHttpListener<T> the listener's class extends or implements. */
    private static Type resultType(Object listener) {
        for (Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
            Type[] interfaces = type.getGenericInterfaces();
            Type[] supers = new Type[interfaces.length + 1];
            supers[0] = type.getGenericSuperclass();
            System.arraycopy(interfaces, 0, supers, 1, interfaces.length);
            for (Type parent : supers) {
                if (parent instanceof ParameterizedType) {
                    ParameterizedType parameterized = (ParameterizedType) parent;
                    Type argument = parameterized.getActualTypeArguments()[0];
                    if ((parameterized.getRawType() == HttpCallback.class || parameterized.getRawType() == OnHttpListener.class)
                            && !(argument instanceof TypeVariable)) {
                        return argument;
                    }
                }
            }
        }
        return Object.class;
    }

    static void addHeaders(Request.Builder builder) {
        for (Map.Entry<String, String> header : EasyConfig.getInstance().getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
    }

    static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    static boolean isDestroyed(LifecycleOwner lifecycleOwner) {
        return lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /** Cancels the call when the owner is destroyed. */
    static LifecycleEventObserver cancelOnDestroy(LifecycleOwner lifecycleOwner, Call call) {
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    call.cancel();
                    source.getLifecycle().removeObserver(this);
                }
            }
        };
        lifecycleOwner.getLifecycle().addObserver(observer);
        return observer;
    }

    /**
     * Runs a call's last reports on the main thread, unless the owner has been destroyed by then. It
     * reads the lifecycle the call started under: a removed fragment gets a new one.
     */
    static void finish(Lifecycle lifecycle, LifecycleEventObserver observer, Runnable reports) {
        runOnMain(() -> {
            lifecycle.removeObserver(observer);
            if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                reports.run();
            }
        });
    }
}
