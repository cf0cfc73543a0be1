/*
 * Requests a link for one product. itemId is marked @HttpIgnore and goes into the path, while
 * platform, set through a chained setter, is sent as a parameter. The DataDTO response holds a
 * tpwd, a URL, a schema URL and applet fields.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class CopyAndPayApi implements IRequestApi {

    @HttpIgnore
    private String itemId;

    public CopyAndPayApi setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public CopyAndPayApi setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    @NotNull
    @Override
    public String getApi() {
        return "/api/goods/get_url/" + itemId;
    }

    private String searchId;
    private String platform;

    /**
     * Only schemaUrl, tpwd and url have getters; the two applet fields are stored but not exposed
     * in this class.
     */
    public static class DataDTO {

        private String tpwd;
        private String url;
        private String schemaUrl;
        private String appletAppid;
        private String appletPagePath;

        public String getSchemaUrl() {
            return schemaUrl;
        }

        public String getTpwd() {
            return tpwd;
        }

        public String getUrl() {
            return url;
        }
    }
}
