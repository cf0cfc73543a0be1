/*
 * Uses the same JSON bodies as ReleaseServer, but always returns the fixed default host and
 * ignores the cached host.
 */
package com.example.map.mylocation.http.server;

import com.hjq.http.model.BodyType;

import org.jetbrains.annotations.NotNull;

public class TestServer extends ReleaseServer {
    @Override
    @NotNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return "http://backend.example";
    }
}
