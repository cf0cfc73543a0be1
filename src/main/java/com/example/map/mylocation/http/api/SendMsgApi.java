package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class SendMsgApi implements IRequestApi {

    /**
     * 接收消息的用户id
     */
    private String sideUserId;
    private String content;
    private int type;

    @NotNull
    @Override
    public String getApi() {
        // sideUserId is appended to the path, so a null value yields a path ending in null.
        return "/api/user_message/send/" + sideUserId;
    }
}
