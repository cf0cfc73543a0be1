// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/** The server set in EasyConfig: its host, and form bodies unless it says otherwise. */
public interface IRequestServer extends IRequestHost, IRequestType {

    @Override
    default BodyType getBodyType() {
        return BodyType.FORM;
    }
}
