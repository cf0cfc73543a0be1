/*
 * Request descriptor for the task category list. getApi gives the endpoint path, and each returned
 * category maps to a Bean whose id, title, note and image are exposed both as public fields and
 * through getters.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

public class TaskTypeApi implements IRequestApi {
    @NotNull
    @Override
    public String getApi() {
        // The task categories, in the server's order.
        return "/api/task/type_list";
    }

    /**
     * One task category. Serializable, so it can be passed to a screen as an extra.
     */
    public static class Bean implements Serializable {
        public int id;
        public String title;
        public String note;
        public String img;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNote() {
            return note;
        }

        public String getImg() {
            return img;
        }
    }
}
