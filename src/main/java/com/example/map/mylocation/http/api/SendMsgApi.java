/*
 * Request to send a message, whose path ends in the receiver's id and which also carries content
 * and a type.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class SendMsgApi implements IRequestApi {

    /**
     * 接收消息的用户id
     */
    private String sideUserId;
    /**
     * Neither content nor type is read here; type reads 0 when never set.
     */
    private String content;
    private int type;

    public SendMsgApi setSideUserId(String sideUserId) {
        this.sideUserId = sideUserId;
        return this;
    }

    public SendMsgApi setContent(String content) {
        this.content = content;
        return this;
    }

    public SendMsgApi setType(int type) {
        this.type = type;
        return this;
    }

    @NotNull
    @Override
    public String getApi() {
        // Example: with sideUserId "5" the path is /api/user_message/send/5; without setSideUserId
        // it ends in the text null.
        return "/api/user_message/send/" + sideUserId;
    }
}
