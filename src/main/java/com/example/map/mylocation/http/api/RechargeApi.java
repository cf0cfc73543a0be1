/*
 * Request to the fixed payment URL path that carries an amount and a pay type set through chained
 * setters.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class RechargeApi implements IRequestApi {

    /**
     * The amount is a String, so any formatting or validation must happen before it is set.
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
    public String getApi() {
        return "/api/pay/get_url";
    }
}
