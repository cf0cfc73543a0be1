/*
 * Requests the list of balance types from a fixed path with no parameters; each DataBean pairs a
 * type key with its note, exposed both as public fields and through getters.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class BalanceTypeApi implements IRequestApi {
    @NotNull
    @Override
    public String getApi() {
        return "/api/user_balance/type_list";
    }

    public static class DataBean {
        public String note;
        public String type;

        public String getNote() {
            return note;
        }

        public String getType() {
            return type;
        }
    }
}
