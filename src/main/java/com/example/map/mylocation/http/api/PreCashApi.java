/*
 * Request with no parameters for the fixed path of withdrawal pre-information, with DataBean
 * holding the returned balance, limits, charges and rate.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class PreCashApi implements IRequestApi {

    /**
     * Only balance, maxExtractAmount and rate have getters. minServiceCharge is a String while the
     * other amounts are double, so it needs parsing before arithmetic.
     */
    public static class DataBean {

        public double balance;
        public double maxExtractAmount;
        public double maxServiceCharge;
        public double minExtractAmount;
        public String minServiceCharge;
        public double rate;


        public double getBalance() {
            return balance;
        }

        public double getMaxExtractAmount() {
            return maxExtractAmount;
        }

        public double getRate() {
            return rate;
        }
    }

    @NotNull
    @Override
    public String getApi() {
        return "/api/pay_extract/pre_info";
    }
}
