/*
 * Request with no parameters for the fixed path of task status counts, with Bean holding one name,
 * status and count.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public  class ReleaseTaskTabApi implements IRequestApi {


    /**
     * Fields are private with getters only, so values can be filled in only by code that bypasses
     * the accessors.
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
        return "/api/user/m_task_status_count";
    }
}
