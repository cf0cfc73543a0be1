/*
 * Describes the request for the newest app version. The request carries no fields, and DataBean
 * holds the reply, with public fields plus getters for the values callers read.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class UpdateApkApi implements IRequestApi {

    @NotNull
    @Override
    public String getApi() {
        return "/api/version/getNewest";
    }

    public static class DataBean {

        public int id;
        /**
         * createTime is held as a long, so values past the int limit of 2147483647 fit.
         */
        public long createTime;
        public int version;
        public String versionName;
        public String apkUrl;
        public String md5;
        public String device;
        public int minVersion;
        public String note;

        public String getApkUrl() {
            return apkUrl;
        }

        public String getMd5() {
            return md5;
        }

        public int getMinVersion() {
            return minVersion;
        }

        public String getNote() {
            return note;
        }

        public int getVersion() {
            return version;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
