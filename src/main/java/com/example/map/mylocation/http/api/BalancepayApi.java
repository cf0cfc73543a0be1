/*
 * Builds a path ending in the task id string given to setTaskId; until that setter runs, the path
 * ends in the text null.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class BalancepayApi implements IRequestApi {
    @NotNull
    @Override
    public String getApi() {
        return "/api/task/balance_pay/"+taskId;
    }

    private String taskId;

    public BalancepayApi setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }
}
