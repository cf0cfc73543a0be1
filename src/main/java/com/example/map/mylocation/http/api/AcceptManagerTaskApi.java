/*
 * Describes a request whose path ends with the task id given to setTaskId, so that setter must run
 * before getApi builds the path.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class AcceptManagerTaskApi implements IRequestApi {

    @NotNull
    @Override
    public String getApi() {
        return "/api/task/accept_task/" + taskId;
    }
    private int taskId;

    public AcceptManagerTaskApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }
}
