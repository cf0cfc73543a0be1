/*
 * Builds a path ending in the accept id given to setAcceptId; with no @HttpIgnore, that string is
 * also sent as a parameter.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class GiveupTaskApi implements IRequestApi {

    @NotNull
    @Override
    public String getApi() {
        return "/api/user/abandon_accept/" + acceptId;
    }

    private String acceptId;

    public GiveupTaskApi setAcceptId(String acceptId) {
        this.acceptId = acceptId;
        return this;
    }
}
