package com.example.map.mylocation.http.api;

import d.l.d.m.a;

import org.jetbrains.annotations.NotNull;

public  class ReleaseTaskTabApi implements a {


    /**
     * Read-only from Java: private fields with getters only. Each row pairs a status with its
     * count and name.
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
    public String e() {
        // Fixed path with no request fields.
        return "/api/user/m_task_status_count";
    }
}
