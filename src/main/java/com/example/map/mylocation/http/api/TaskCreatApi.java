package com.example.map.mylocation.http.api;

import d.l.d.m.a;

import org.jetbrains.annotations.NotNull;

public class TaskCreatApi implements a {

    //发布任务



    @NotNull
    @Override
    public String e() {
        // Fixed path with no request fields.
        return "/api/task/create";
    }
}
