/*
 * Request with no parameters whose whole behaviour is returning the fixed task creation path.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class TaskCreatApi implements IRequestApi {

    //发布任务



    @NotNull
    @Override
    public String getApi() {
        return "/api/task/create";
    }
}
