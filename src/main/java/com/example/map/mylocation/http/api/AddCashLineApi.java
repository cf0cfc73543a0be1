/*
 * Describes a request to a fixed path that adds a withdrawal account. The account, extractWay and
 * name fields have no @HttpIgnore, so the framework's field reflection sends all three as request
 * parameters. Each is set through a setter that returns this, so the calls can be chained.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class AddCashLineApi implements IRequestApi {

    @NotNull
    @Override
    public String getApi() {
        return "/api/user_extract/add";
    }

    private String account;
    private String extractWay;
    private String name;

    public AddCashLineApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public AddCashLineApi setExtractWay(String extractWay) {
        this.extractWay = extractWay;
        return this;
    }

    public AddCashLineApi setName(String name) {
        this.name = name;
        return this;
    }
}
