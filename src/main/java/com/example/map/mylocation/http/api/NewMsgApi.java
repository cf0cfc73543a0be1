package com.example.map.mylocation.http.api;

import d.l.d.m.a;

import org.jetbrains.annotations.NotNull;

public class NewMsgApi implements a {
    @NotNull
    @Override
    public String e() {
        // Fixed path with no fields of its own.
        return "/api/user_message/get_new";
    }
}
