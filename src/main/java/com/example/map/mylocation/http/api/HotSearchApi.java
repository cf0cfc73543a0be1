package com.example.map.mylocation.http.api;

import d.l.d.m.a;

import org.jetbrains.annotations.NotNull;

public class HotSearchApi  implements a {

    /**
     * Only sort has a getter. id, img and type have no accessors.
     */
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
    public String e() {
        return "";
    }
}
