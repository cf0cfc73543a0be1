package com.example.map.mylocation.http.api;

import d.l.d.m.a;

import org.jetbrains.annotations.NotNull;

public class RechargeApi implements a {

    /**
     * amount is a String, so the caller chooses its exact text form.
     */
    private String amount;

    private String payType;

    public RechargeApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public RechargeApi setPayType(String payType) {
        this.payType = payType;
        return this;
    }

    @NotNull
    @Override
    public String e() {
        // Fixed path. amount and payType travel as request fields.
        return "/api/pay/get_url";
    }
}
