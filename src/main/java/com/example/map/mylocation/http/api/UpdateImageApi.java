/*
 * Describes the request that updates the user's avatar; the caller sets key through the chained
 * setter, and UploadQiniuBean holds a key and a hash with no accessors.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

public final class UpdateImageApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/api/user/update_avatar";
    }

    private String key;

    public UpdateImageApi setKey(String key) {
        this.key = key;
        return this;
    }

    public final static class UploadQiniuBean {
        private String key;
        private String hash;
    }
}
