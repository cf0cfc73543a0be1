/*
 * Requests banners from a fixed path with no parameters; each Bean holds the image, sort, type and
 * id of one banner.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

public class BannerApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/api/home/banner";
    }

    public final static class Bean {

        private String img;
        private String sort;
        private int type;
        private int id;
    }
}
