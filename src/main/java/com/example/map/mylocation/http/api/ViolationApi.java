/*
 * Describes the request for the violation report list. The caller sets lastId through the chained
 * setter while the path stays fixed. DataBean holds one entry, with public fields and matching
 * getters.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class ViolationApi implements IRequestApi {
    /**
     * Not read in this class; it is 0 until setLastId is called.
     */
    private int lastId;

    public ViolationApi setLastId(int lastId) {
        this.lastId = lastId;
        return this;
    }

    @NotNull
    @Override
    public String getApi() {
        return "/api/report/violation_list";
    }

    public final static class DataBean {

        public String avatar;
        public String nickName;
        public int userId;
        /**
         * time is a long, so values past the int limit fit.
         */
        public long time;
        public String reason;
        public String result;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getReason() {
            return reason;
        }

        public String getResult() {
            return result;
        }

        public long getTime() {
            return time;
        }

        public int getUserId() {
            return userId;
        }
    }


}
