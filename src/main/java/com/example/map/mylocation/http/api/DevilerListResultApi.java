/*
 * Describes a request for task accept records at a fixed path, narrowed by lastId, taskId and
 * status. All three are set through chained setters and sent as parameters by field reflection.
 * The public code, message and data fields lay out a result that holds a list of DataBean. Each
 * DataBean is one accept record with its times, status, note and the accepting user's id, name and
 * avatar.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DevilerListResultApi implements IRequestApi {
    public int code;
    public String message;
    public List<DataBean> data;


    @NotNull
    @Override
    public String getApi() {
        return "/api/user/m_task_accept_list";
    }
    /**
     * The int fields lastId, status and taskId are 0 when their setters are never called.
     */
    private int lastId;

    public DevilerListResultApi setLastId(int lastId) {
        this.lastId = lastId;
        return this;
    }

    private int status;
    private int taskId;

    public DevilerListResultApi setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    /**
     * setStatus sets the request's filter. DataBean.setStatus sets the status of a single item.
     */
    public DevilerListResultApi setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * Implementing Serializable lets a record, with all its fields, go through Java serialization.
     */
    public  final static class DataBean implements Serializable {

        /**
         * Each time is a separate long field; for example, submitTime and lastSubmitTime are
         * stored apart, and nothing here derives one from the other.
         */
        public long cancelTime;
        public long lastExamineTime;
        public long acceptCreateTime;
        public long lastSubmitTime;

        public int acceptId;
        public String nickName;
        public String note;
        public int status;
        public long submitTime;
        public long examineTime;
        public String userAvatar;


        public int userId;

        /**
         * These setters return void, unlike the request's chained setters, so calls on a bean
         * cannot be chained.
         */
        public void setCancelTime(long cancelTime) {
            this.cancelTime = cancelTime;
        }

        public void setLastExamineTime(long lastExamineTime) {
            this.lastExamineTime = lastExamineTime;
        }

        public void setAcceptCreateTime(long acceptCreateTime) {
            this.acceptCreateTime = acceptCreateTime;
        }

        public void setLastSubmitTime(long lastSubmitTime) {
            this.lastSubmitTime = lastSubmitTime;
        }

        public void setAcceptId(int acceptId) {
            this.acceptId = acceptId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubmitTime(long submitTime) {
            this.submitTime = submitTime;
        }

        public void setExamineTime(long examineTime) {
            this.examineTime = examineTime;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * The getters mirror the public fields, which can also be read directly.
         */
        public long getAcceptCreateTime() {
            return acceptCreateTime;
        }

        public int getAcceptId() {
            return acceptId;
        }

        public long getCancelTime() {
            return cancelTime;
        }

        public long getExamineTime() {
            return examineTime;
        }

        public long getLastExamineTime() {
            return lastExamineTime;
        }

        public long getLastSubmitTime() {
            return lastSubmitTime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getNote() {
            return note;
        }

        public int getStatus() {
            return status;
        }

        public long getSubmitTime() {
            return submitTime;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public int getUserId() {
            return userId;
        }
    }
}
