/*
 * Exception type that keeps the parsed reply together with the error message, so a handler that
 * catches it can read that reply through getHttpData. Both constructors store the given data
 * without checking it, so it may be null.
 */
package com.example.map.mylocation.http.exception;

import com.example.map.mylocation.http.model.HttpData;
import com.hjq.http.exception.HttpException;

public final class ResultException extends HttpException {

    private final HttpData<?> mData;

    public ResultException(String message, HttpData<?> data){
        super(message);
        this.mData = data;
    }

    public ResultException(String message, Throwable cause, HttpData<?> data) {
        super(message, cause);
        this.mData = data;
    }

    /**
     * 获取请求结果对象
     */
    public HttpData<?> getHttpData() {
        return mData;
    }
}
