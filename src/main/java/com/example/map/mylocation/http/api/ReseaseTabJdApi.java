/*
 * Request for the fixed path of per-task accept status counts, with a chained setter for the task
 * id.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class ReseaseTabJdApi implements IRequestApi {

    /**
     * Same fields as ReleaseTaskTabApi.Bean, kept as a separate class, so changes to one do not
     * reach the other.
     */
    public static final class Bean {

        private int count;
        private String name;
        private int status;

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

    }

    @NotNull
    @Override
    public String getApi() {
        // Fixed path; taskId picks the task whose accepts are counted.
        return "/api/user/m_task_accept_status_count";
    }

    /**
     * Reads 0 until setTaskId runs; nothing here checks that it was set.
     */
    private int taskId;

    public ReseaseTabJdApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }
}
