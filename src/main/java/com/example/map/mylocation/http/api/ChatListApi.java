/*
 * Requests the user's message conversations from a fixed path with no request fields. Each
 * DataBean summarizes one conversation: the last message with its time and type, the other user's
 * name, avatar and id, and an unread count. DataBean has getters and setters for all seven fields,
 * so a loaded entry can be read or changed in place.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class ChatListApi implements IRequestApi {


    @NotNull
    @Override
    public String getApi() {
        return "/api/user_message/list";
    }

    /**
     * Implementing Serializable lets the whole bean go through Java serialization; any field added
     * later must also be serializable or be marked transient.
     */
    public static class DataBean implements Serializable {

        public String lastMessage;
        /**
         * lastMessageTime is an int, not a long as the time fields in other beans here are, so it
         * cannot hold values above 2147483647.
         */
        public int lastMessageTime;
        public int lastMessageType;
        public String nickName;
        /**
         * unreadCount holds 0 until a value is assigned.
         */
        public int unreadCount;
        public int userId;
        public String avatar;

        public String getAvatar() {
            return avatar;
        }

        public String getLastMessage() {
            return lastMessage;
        }

        public int getLastMessageTime() {
            return lastMessageTime;
        }

        public int getLastMessageType() {
            return lastMessageType;
        }

        public String getNickName() {
            return nickName;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public int getUserId() {
            return userId;
        }


        /**
         * The setters let code change a bean after it is built, for example clearing the count
         * with setUnreadCount(0).
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setLastMessage(String lastMessage) {
            this.lastMessage = lastMessage;
        }

        public void setLastMessageTime(int lastMessageTime) {
            this.lastMessageTime = lastMessageTime;
        }

        public void setLastMessageType(int lastMessageType) {
            this.lastMessageType = lastMessageType;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

    }
}
