// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.config;

/** A request: its path, appended to the host. */
public interface IRequestApi {

    String getApi();
}
