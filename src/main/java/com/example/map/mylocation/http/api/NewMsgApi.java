/*
 * Request with no parameters whose whole behaviour is returning the fixed path for fetching new
 * user messages.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class NewMsgApi implements IRequestApi {
    @NotNull
    @Override
    public String getApi() {
        return "/api/user_message/get_new";
    }
}
