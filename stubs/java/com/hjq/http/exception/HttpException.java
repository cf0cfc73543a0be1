// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.exception;

/** A failed request: a non-2xx answer, or the base of the app's own request errors. */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
