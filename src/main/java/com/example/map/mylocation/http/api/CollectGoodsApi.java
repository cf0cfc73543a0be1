/*
 * Describes a favorite request for one product. itemId is marked @HttpIgnore and is appended to
 * the path. platform, set through a chained setter, is sent as a parameter.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class CollectGoodsApi implements IRequestApi {

    @HttpIgnore
    private String itemId;

    public CollectGoodsApi setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public CollectGoodsApi setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    @NotNull
    @Override
    public String getApi() {
        return "/api/goods/favorites/" + itemId;
    }
    private String platform;
}
