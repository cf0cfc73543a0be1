/*
 * Describes a request for the messages exchanged with one other user. sideUserId goes into the
 * path and, with no @HttpIgnore on it, is also sent as a parameter, along with isNew and lastId.
 * Each DataBean is one message with its sender, receiver, type, read flag and unique code.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class ChatRecordApi implements IRequestApi {

    private boolean isNew;
    private String lastId;
    private String sideUserId;

    public ChatRecordApi setNew(boolean aNew) {
        isNew = aNew;
        return this;
    }

    public ChatRecordApi setLastId(String lastId) {
        this.lastId = lastId;
        return this;
    }

    public ChatRecordApi setSideUserId(String sideUserId) {
        this.sideUserId = sideUserId;
        return this;
    }

    @NotNull
    @Override
    public String getApi() {
        return "/api/user_message/get/" + sideUserId;
    }


    public static class DataBean {

        public String content;
        public int createTime;
        public int id;
        public int read;
        public int receiverUserId;
        public int senderUserId;
        public int type;
        public String uniqueCode;
    }
}
