package com.example.map.mylocation.http.api;

import d.l.d.m.a;

public class RefreshTokenApi implements a {

    //刷新token

    @Override
    public String e() {
        // No fields, so this fixed path alone defines the request.
        return "/api/token/refresh";
    }
}
