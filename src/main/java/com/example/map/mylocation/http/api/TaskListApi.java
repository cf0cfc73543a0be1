/*
 * Describes the home task list request and the shape of each listed task. Callers chain the four
 * setters to set the list type, classify id, last id and sort flag before the request is sent.
 * getApi returns a fixed path, so none of these values appears in the URL. Bean holds one listed
 * task and exposes read-only getters.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class TaskListApi implements IRequestApi {
    private String type;
    private int classifyId;

    /**
     * None of the four request fields is read in this class, and getApi ignores them; an unset
     * lastId stays 0 and an unset asc stays false.
     */
    private int lastId;
    private boolean asc;

    public TaskListApi setAsc(boolean asc) {
        this.asc = asc;
        return this;
    }

    public TaskListApi setLastId(int lastId) {
        this.lastId = lastId;
        return this;
    }

    public TaskListApi setType(String type) {
        this.type = type;
        return this;
    }

    public TaskListApi setClassifyId(int classifyId) {
        this.classifyId = classifyId;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/home/task_list";
    }

    public final static class Bean {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public int getAvgExamineTime() {
            return avgExamineTime;
        }

        public int getDoneCount() {
            return doneCount;
        }

        public int getExamineRate() {
            return examineRate;
        }

        public int getId() {
            return id;
        }

        public List<String> getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        private double unitPrice;
        private int avgExamineTime;
        private int doneCount;
        private int examineRate;
        private int id;
        private String title;
        private List<String> tag;
        /**
         * top and push have no getters, so only code that reads the fields directly can see them.
         */
        private boolean top;
        private boolean push;

    }

}
