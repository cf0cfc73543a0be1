package com.example.map.mylocation.http.api;

import d.l.d.m.a;

import org.jetbrains.annotations.NotNull;

/**
 * Fixed path with no request fields.
 */
public class ToDoApi implements a {

    @NotNull
    @Override
    public String e() {
        return "/api/user/todo";
    }

    /**
     * Fields stay 0 and false until assigned.
     */
    public static class DataBean {

        public boolean newMessage;
        public int acceptWaitCount;
        public int taskAcceptExamineCount;
        public int letterCount;
    }
}
