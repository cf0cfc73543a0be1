/*
 * Request descriptor for the withdrawal account list. getApi gives the endpoint path, and DataBean
 * is the shape of one returned account, with public fields and matching getters.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

public class NowCashLineApi implements IRequestApi {
    @NotNull
    @Override
    public String getApi() {
        // The signed-in user's withdrawal accounts.
        return "/api/user_extract/list";
    }

    /**
     * One withdrawal account. Serializable, so it can be passed to a screen as an extra.
     */
    public static class DataBean implements Serializable {
        public int id;
        public String logo;
        public String account;
        public String name;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }
    }
}
