// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/** How a post request's parameters are encoded. */
public interface IRequestType {

    BodyType getBodyType();
}
