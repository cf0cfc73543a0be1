// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.config;

/** The host (scheme, address, optional path prefix) a request goes to. */
public interface IRequestHost {

    String getHost();
}
