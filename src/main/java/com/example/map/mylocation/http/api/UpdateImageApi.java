package com.example.map.mylocation.http.api;

import d.l.d.m.a;

/**
 * The path is fixed and does not depend on key.
 */
public final class UpdateImageApi implements a {

    @Override
    public String e() {
        return "/api/user/update_avatar";
    }

    private String key;

    public final static class UploadQiniuBean {
        private String key;
        private String hash;
    }
}
