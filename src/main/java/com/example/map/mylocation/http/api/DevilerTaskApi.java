/*
 * Builds the submit path from the task id string given to setTaskId; with no @HttpIgnore, taskId
 * is also sent as a parameter.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

/**
 *desc   :实现  IRequestApi 方法  提交任务接口
 */
public class DevilerTaskApi implements IRequestApi {
    @NotNull
    @Override
    public String getApi() {
        return "/api/task/submit/" + taskId;
    }

    private String taskId;

    public DevilerTaskApi setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }
}
