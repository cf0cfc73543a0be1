/*
 * Builds a delete path by appending the id string given to setId; with no @HttpIgnore, that id is
 * also sent as a parameter.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class DeleteCashLineApi implements IRequestApi {

    @NotNull
    @Override
    public String getApi() {
        return "/api/user_extract/delete/"+id;
    }

    private String id;

    public DeleteCashLineApi setId(String id) {
        this.id = id;
        return this;
    }
}
