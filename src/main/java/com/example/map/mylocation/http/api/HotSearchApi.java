/*
 * Request type for a fixed endpoint, with Bean holding one entry's id, img, sort and type, of
 * which only sort has a getter.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class HotSearchApi  implements IRequestApi {

    public static final class Bean {

        private int id;
        private String img;
        private String sort;
        private int type;

        public String getSort() {
            return sort;
        }

    }

    @NotNull
    @Override
    public String getApi() {
        return "";
    }
}
