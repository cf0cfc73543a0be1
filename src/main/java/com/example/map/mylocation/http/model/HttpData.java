/*
 * Generic response envelope holding a numeric code, an optional typed payload, a message and
 * optional response headers, with status tests that compare the code against fixed values.
 */
package com.example.map.mylocation.http.model;

import okhttp3.Headers;

import org.jetbrains.annotations.Nullable;

public class HttpData<T> {

    private int code;
    @Nullable
    private T data;
    private String message;

    @Nullable
    private Headers responseHeaders;

    public int getCode() {
        return code;
    }

    @Nullable
    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only exactly 200 counts as success; 9 and 8 have their own checks below.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public boolean isCodeNine() {
        return code == 9;
    }

    public boolean isCodeEight() {
        return code == 8;
    }

    public void setResponseHeaders(@Nullable Headers responseHeaders) {
        this.responseHeaders = responseHeaders;
    }
}
