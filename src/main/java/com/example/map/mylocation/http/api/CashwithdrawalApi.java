/*
 * Describes a request for withdrawal records at a fixed path. lastId, set through a chained
 * setter, is the only request field. Each DataBean is one record with its amount, service charge,
 * times, status and account details.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class CashwithdrawalApi implements IRequestApi {
    /**
     * lastId is an int, so it is 0 when never set and is still present as a field for reflection.
     */
    private int lastId;

    public CashwithdrawalApi setLastId(int lastId) {
        this.lastId = lastId;
        return this;
    }

    @NotNull
    @Override
    public String getApi() {
        return "/api/pay_extract/list";
    }

    public final static class DataBean {
        public double amount;
        public long createTime;
        public int id;

        public double getAmount() {
            return amount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public double getServiceCharge() {
            return serviceCharge;
        }

        public int getStatus() {
            return status;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getUserExtractAccount() {
            return userExtractAccount;
        }

        public String getUserExtractName() {
            return userExtractName;
        }

        public String getUserExtractType() {
            return userExtractType;
        }

        /**
         * These fields are declared after the getters that read them; declaration order in a Java
         * class has no effect on those getters.
         */
        public double serviceCharge;
        public int status;
        public long updateTime;
        public String userExtractAccount;
        public String userExtractName;
        public String userExtractType;
    }
}
