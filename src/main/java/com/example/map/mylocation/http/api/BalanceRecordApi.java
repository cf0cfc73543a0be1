/*
 * Describes a request for balance records at a fixed path. isAdd, lastId and type are set through
 * chained setters and are sent as parameters by field reflection. Each DataBean is one record with
 * its time, id, note, amount and balance.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class BalanceRecordApi implements IRequestApi {
    @NotNull
    @Override
    public String getApi() {
        return "/api/user/balance_records";
    }

    //加入 | 扣除
    private boolean isAdd;
    //上一个id
    private String lastId;
    //查询类型
    private String type;

    public BalanceRecordApi setAdd(boolean add) {
        isAdd = add;
        return this;
    }

    /**
     * lastId is a string, so the previous record's id is passed as text; it stays null until set.
     */
    public BalanceRecordApi setLastId(String lastId) {
        this.lastId = lastId;
        return this;
    }

    public BalanceRecordApi setType(String type) {
        this.type = type;
        return this;
    }

    public static class DataBean {
        public long createTime;
        public int id;
        public String note;
        public String opAmount;

        /**
         * balance has no getter, unlike the fields above it; because it is public, it is read
         * directly.
         */
        public String balance;
        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getNote() {
            return note;
        }

        public String getOpAmount() {
            return opAmount;
        }
    }
}
