/*
 * Request for a list of accepted tasks, plus the record type for one accepted task. Two chained
 * setters store lastId and status on the request object, while getApi returns one fixed path, so
 * calls differ only in those field values. DataBean holds one accept record, whose public fields
 * and accessors reach the same values.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class MyAcceptTaskListApi implements IRequestApi {

    /**
     * Nothing in this class reads lastId or status; they leave the object only through the request
     * library's handling of its fields. Both read 0 when never set.
     */
    private int lastId;
    private int status;

    /**
     * Serializable so a record can pass through Java serialization; every field is a primitive or
     * a String, so that holds for any field values.
     */
    public static final class DataBean implements Serializable {


        public int acceptId;
        /**
         * The times are long, so they fit millisecond timestamps; a time that was never set reads
         * as 0.
         */
        public long acceptTime;
        public long cancelTime;
        public long examineTime;
        public long lastExamineTime;
        public long lastSubmitTime;
        public String projectName;
        /**
         * The record's own status, separate from the outer request's status field of the same
         * name.
         */
        public int status;
        public String statusNote;
        public long submitTime;
        public int taskId;
        public String title;
        /**
         * A double amount: binary floating point can show sums like 0.1 + 0.2 as
         * 0.30000000000000004, so format it before display.
         */
        public double unitPrice;
        public int userId;

        public int getAcceptId() {
            return acceptId;
        }

        public long getAcceptTime() {
            return acceptTime;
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


        public String getProjectName() {
            return projectName;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusNote() {
            return statusNote;
        }

        public long getSubmitTime() {
            return submitTime;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getTitle() {
            return title;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Setters store values unchanged with no checks; since the fields are public, code may
         * also assign them directly and bypass these methods.
         */
        public void setAcceptId(int acceptId) {
            this.acceptId = acceptId;
        }

        public void setAcceptTime(long acceptTime) {
            this.acceptTime = acceptTime;
        }

        public void setCancelTime(long cancelTime) {
            this.cancelTime = cancelTime;
        }

        public void setExamineTime(long examineTime) {
            this.examineTime = examineTime;
        }

        public void setLastExamineTime(long lastExamineTime) {
            this.lastExamineTime = lastExamineTime;
        }

        public void setLastSubmitTime(long lastSubmitTime) {
            this.lastSubmitTime = lastSubmitTime;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusNote(String statusNote) {
            this.statusNote = statusNote;
        }

        public void setSubmitTime(long submitTime) {
            this.submitTime = submitTime;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Returns this so calls chain, e.g. new MyAcceptTaskListApi().setLastId(10).setStatus(1).
     */
    public MyAcceptTaskListApi setLastId(int lastId) {
        this.lastId = lastId;
        return this;
    }

    /**
     * Writes the request's status, not DataBean's: both classes have a setStatus, but this one
     * returns the request for chaining and DataBean's returns nothing.
     */
    public MyAcceptTaskListApi setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * The same path for every lastId and status value; only the fields change what is sent.
     */
    @NotNull
    @Override
    public String getApi() {
        return "/api/user/m_accept_list";
    }
}
