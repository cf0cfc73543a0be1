/*
 * Request for a list of tasks, plus the record type for one task with its counts, prices and
 * times. Two chained setters store lastId and status on the request object, and getApi returns one
 * fixed path, so the fields are what differ between calls. DataBean exposes each value both as a
 * public field and through a getter and setter pair that read and write it unchanged.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class MyTaskListApi implements IRequestApi {

    /**
     * No code here reads lastId or status; they leave the object only through the request
     * library's handling of its fields. Both read 0 when never set.
     */
    private int lastId;
    private int status;

    /**
     * Unlike the accept record in MyAcceptTaskListApi, this class is not final, so it can be
     * subclassed. All its fields are primitives or Strings, so Java serialization works for any
     * values held.
     */
    public static class DataBean implements Serializable {

        /**
         * The six counts are separate ints; nothing here keeps them consistent with each other, so
         * each is exactly what was stored.
         */
        public int approvedCount;
        public int count;
        /**
         * createTime and expireTime are long, while examineTime and submitTime are int and so hold
         * at most 2,147,483,647; code that mixes them in arithmetic must widen the int values
         * first.
         */
        public long createTime;
        public int examineTime;
        public long expireTime;
        public int id;
        /**
         * Held as text, unlike the numeric times, so it needs parsing before any time arithmetic.
         */
        public String intervalTime;
        public String projectName;
        public int refuseCount;
        public int remainCount;
        /**
         * The money values are double; binary floating point can turn 0.1 + 0.2 into
         * 0.30000000000000004, so round before display.
         */
        public double serviceCharge;
        /**
         * A String state next to the int status: the two are stored independently, and setting one
         * leaves the other unchanged.
         */
        public String state;
        public int status;
        public String statusNote;
        public int submitTime;
        public String title;
        /**
         * Stored as given; nothing here computes it from unitPrice, count or serviceCharge.
         */
        public double totalPrice;
        public String typeName;
        public double unitPrice;
        public int waitExamineCount;
        public int waitSubmitCount;

        public int getApprovedCount() {
            return approvedCount;
        }

        public int getCount() {
            return count;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getExamineTime() {
            return examineTime;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public int getId() {
            return id;
        }

        public String getIntervalTime() {
            return intervalTime;
        }

        public String getProjectName() {
            return projectName;
        }

        public int getRefuseCount() {
            return refuseCount;
        }

        public int getRemainCount() {
            return remainCount;
        }

        public double getServiceCharge() {
            return serviceCharge;
        }

        public String getState() {
            return state;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusNote() {
            return statusNote;
        }

        public int getSubmitTime() {
            return submitTime;
        }

        public String getTitle() {
            return title;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getTypeName() {
            return typeName;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public int getWaitExamineCount() {
            return waitExamineCount;
        }

        public int getWaitSubmitCount() {
            return waitSubmitCount;
        }

        /**
         * Setters store values unchanged with no range checks; the public fields can also be
         * assigned directly and bypass them.
         */
        public void setApprovedCount(int approvedCount) {
            this.approvedCount = approvedCount;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setExamineTime(int examineTime) {
            this.examineTime = examineTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntervalTime(String intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setRefuseCount(int refuseCount) {
            this.refuseCount = refuseCount;
        }

        public void setRemainCount(int remainCount) {
            this.remainCount = remainCount;
        }

        public void setServiceCharge(double serviceCharge) {
            this.serviceCharge = serviceCharge;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusNote(String statusNote) {
            this.statusNote = statusNote;
        }

        public void setSubmitTime(int submitTime) {
            this.submitTime = submitTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setWaitExamineCount(int waitExamineCount) {
            this.waitExamineCount = waitExamineCount;
        }

        public void setWaitSubmitCount(int waitSubmitCount) {
            this.waitSubmitCount = waitSubmitCount;
        }
    }

    /**
     * Returns this so calls chain, e.g. new MyTaskListApi().setLastId(20).setStatus(2).
     */
    public MyTaskListApi setLastId(int lastId) {
        this.lastId = lastId;
        return this;
    }

    /**
     * Writes the request's status, not DataBean's: this one returns the request for chaining and
     * DataBean's returns nothing.
     */
    public MyTaskListApi setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * The same path for every lastId and status value; only the field values change between calls.
     */
    @NotNull
    @Override
    public String getApi() {
        return "/api/user/m_task_list";
    }
}
