// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.exception;

/** A downloaded file whose MD5 differs from the one the request asked for. */
public final class FileMd5Exception extends HttpException {

    public FileMd5Exception(String message) {
        super(message);
    }
}
