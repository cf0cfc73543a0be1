/*
 * HttpException subtype with its own type, so handlers can tell this case apart from other HTTP
 * errors by catch clause or instanceof.
 */
package com.example.map.mylocation.http.exception;

import com.hjq.http.exception.HttpException;

public final class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
