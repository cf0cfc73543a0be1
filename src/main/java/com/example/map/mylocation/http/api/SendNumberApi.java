package com.example.map.mylocation.http.api;

import d.l.d.m.a;

import org.jetbrains.annotations.NotNull;

public class SendNumberApi implements a {
    /**
     * 校验是否可以发送聊天
     * sideUserId 当前接收消息的用户id
     */
    private String sideUserId;

    @NotNull
    @Override
    public String e() {
        // sideUserId forms the last path segment. While it is null, the path ends in null.
        return "/api/user_message/is_can_send/"+sideUserId;
    }
}
