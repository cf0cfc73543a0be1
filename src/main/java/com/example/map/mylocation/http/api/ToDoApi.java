/*
 * Describes the request for the user's pending counts; getApi returns a fixed path, and DataBean
 * holds a new-message flag and three counters read straight from its public fields.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class ToDoApi implements IRequestApi {

    @NotNull
    @Override
    public String getApi() {
        return "/api/user/todo";
    }

    public static class DataBean {

        public boolean newMessage;
        public int acceptWaitCount;
        public int taskAcceptExamineCount;
        public int letterCount;
    }
}
