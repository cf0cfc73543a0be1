package com.example.map.mylocation.http.api;

import d.l.d.m.a;

import org.jetbrains.annotations.NotNull;

public class RateTypeApi implements a {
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
    public String e() {
        // An unset rateType makes the path end in null.
        return "/common/rate/calc/"+rateType;
    }
}
