/*
 * Describes a request to a fixed path that declares no request fields of its own. DataBean holds
 * the amount, service change and user extract id as strings, filled through plain void setters.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

//申请真实到账
public class ApplyCashApi implements IRequestApi {


    @NotNull
    @Override
    public String getApi() {
        return "/api/pay_extract/apply";
    }

    /**
     * DataBean is a nested static class, not an instance field of ApplyCashApi, so it is not
     * reflected into this request's parameters.
     */
    public static class DataBean {
        public String amount;
        public String serviceChange;
        public String userExtractId;

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setServiceChange(String serviceChange) {
            this.serviceChange = serviceChange;
        }

        public void setUserExtractId(String userExtractId) {
            this.userExtractId = userExtractId;
        }
    }
}
