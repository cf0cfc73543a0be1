/*
 * Request whose path ends in the upload type, with DataBean holding the returned token and key
 * strings.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;

public class QiNiuTokenApi implements IRequestApi {

    @HttpIgnore
    private String uploadType;

    public QiNiuTokenApi setUploadType(String uploadType) {
        this.uploadType = uploadType;
        return this;
    }

    public static class DataBean {
        public String qiNiuToken;

        public String getKey() {
            return key;
        }

        public String key;

        public String getQiNiuToken() {
            return qiNiuToken;
        }


    }

    /**
     * Call setUploadType first; otherwise the concatenation yields a path ending in the text null.
     */
    @Override
    public String getApi() {
        return "/api/token/qi_niu/"+uploadType;
    }
}
