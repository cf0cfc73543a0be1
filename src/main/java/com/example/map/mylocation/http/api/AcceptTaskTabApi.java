/*
 * Requests per-status counts from a fixed path with no request fields; each Bean in the response
 * pairs a status code with a display name and a count.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class AcceptTaskTabApi implements IRequestApi {

    @NotNull
    @Override
    public String getApi() {
        return "/api/user/m_accept_status_count";
    }


    public final static class Bean {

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
}
