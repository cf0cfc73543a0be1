/*
 * Request whose path ends in rateType, and which also carries a money value set through a chained
 * setter.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class RateTypeApi implements IRequestApi {
    /**
     * Only rateType appears in the path; money is not read here and leaves the object only through
     * the request library's handling of its fields.
     */
    private String rateType;
    private String money;

    public RateTypeApi setRateType(String rateType) {
        this.rateType = rateType;
        return this;
    }

    public RateTypeApi setMoney(String money) {
        this.money = money;
        return this;
    }

    @NotNull
    @Override
    public String getApi() {
        return "/common/rate/calc/"+rateType;
    }
}
