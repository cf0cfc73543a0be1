// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.model;

/** The HTTP method of a download request. */
public enum HttpMethod {
    /**
     * Only GET exists in this stub, unlike the library's HttpMethod, which also has POST, PUT,
     * DELETE and the other HTTP methods.
     */
    GET
}
