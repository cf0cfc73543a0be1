// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http;

import com.hjq.http.config.IRequestServer;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The global request setup: the OkHttpClient, the server and the headers sent with every request.
 * Built once at start: {@code EasyConfig.with(client).setServer(server).into();}
 */
public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private IRequestServer mServer;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig has not been set up: call EasyConfig.with(client).setServer(server).into()");
        }
        return sConfig;
    }

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    /** Makes this the configuration every request uses. */
    public void into() {
        // The stub installs the config with no checks, whereas EasyHttp's into() throws when the
        // client or the server is null.
        sConfig = this;
    }

    public synchronized EasyConfig addHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    public synchronized EasyConfig removeHeader(String key) {
        mHeaders.remove(key);
        return this;
    }

    /** A copy of the headers sent with every request. */
    public synchronized Map<String, String> getHeaders() {
        return new LinkedHashMap<>(mHeaders);
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public IRequestServer getServer() {
        return mServer;
    }
}
