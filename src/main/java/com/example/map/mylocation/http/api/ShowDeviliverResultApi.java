/*
 * Request whose path ends in an accept id, plus the record for one delivery result with its user,
 * task, times and list of steps. setAcceptId must run before getApi to give a real path. DataBean
 * exposes each value both as a public field and through a getter and setter pair, while
 * StepViewsBean has public fields only.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ShowDeviliverResultApi implements IRequestApi {

    /**
     * Appears in the path only; nothing else here reads it.
     */
    private String acceptId;

    public ShowDeviliverResultApi setAcceptId(String acceptId) {
        this.acceptId = acceptId;
        return this;
    }

    /**
     * Marked Serializable; its stepViews list is stored by reference.
     */
    public static class DataBean implements Serializable {

        /**
         * The three times are int, so they hold at most 2,147,483,647 and read 0 when never set.
         */
        public int acceptTime;
        public int examineTime;
        public int id;
        public String nickName;
        /**
         * Null until set; getStepViews returns the stored list itself, so changes through it alter
         * this record.
         */
        public List<StepViewsBean> stepViews;
        public int submitTime;
        public String taskTitle;
        public String userAvatar;
        /**
         * A String user id, unlike the int id of the record itself.
         */
        public String userId;

        public int getAcceptTime() {
            return acceptTime;
        }

        public int getExamineTime() {
            return examineTime;
        }

        public int getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public List<StepViewsBean> getStepViews() {
            return stepViews;
        }

        public int getSubmitTime() {
            return submitTime;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserId() {
            return userId;
        }

        public void setAcceptTime(int acceptTime) {
            this.acceptTime = acceptTime;
        }

        public void setExamineTime(int examineTime) {
            this.examineTime = examineTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * Stores the caller's list reference, not a copy.
         */
        public void setStepViews(List<StepViewsBean> stepViews) {
            this.stepViews = stepViews;
        }

        public void setSubmitTime(int submitTime) {
            this.submitTime = submitTime;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * One delivery step: step and type are ints, and the delivered image and value are
         * Strings, read and written directly as public fields.
         */
        public static class StepViewsBean {

            public String deliverImg;
            public String deliverValue;
            public int step;
            public int type;

        }
    }

    /**
     * Example: with acceptId "3" the path is /api/accept/get/3.
     */
    @NotNull
    @Override
    public String getApi() {
        return "/api/accept/get/" + acceptId;
    }
}
