/*
 * Request whose path ends in the receiver's id, set through a chained setter.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class SendNumberApi implements IRequestApi {
    /**
     * 校验是否可以发送聊天
     * sideUserId 当前接收消息的用户id
     */
    private String sideUserId;

    public SendNumberApi setSideUserId(String sideUserId) {
        this.sideUserId = sideUserId;
        return this;
    }

    @NotNull
    @Override
    public String getApi() {
        // Returns a path ending in the text null if setSideUserId was never called.
        return "/api/user_message/is_can_send/"+sideUserId;
    }
}
