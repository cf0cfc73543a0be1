/*
 * Request with no parameters whose whole behaviour is returning the fixed token refresh path.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

public class RefreshTokenApi implements IRequestApi {

    //刷新token

    @Override
    public String getApi() {
        return "/api/token/refresh";
    }
}
