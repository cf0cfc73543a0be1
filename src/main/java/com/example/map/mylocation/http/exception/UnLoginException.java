/*
 * HttpException subtype that, unlike TokenException, is not final and may be extended; it only
 * forwards the message and cause.
 */
package com.example.map.mylocation.http.exception;

import com.hjq.http.exception.HttpException;

public class UnLoginException extends HttpException {

    public UnLoginException(String message) {
        super(message);
    }

    public UnLoginException(String message, Throwable cause) {
        super(message, cause);
    }
}
