/*
 * Request for a list of reports, plus the record type for one report. Two chained setters store
 * lastId and role, and getApi returns one fixed path, so those fields are what differ between
 * calls. DataBean holds one report with public fields and matching getters.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ReportListApi implements IRequestApi {

    /**
     * Neither field is read here; both read 0 when never set and leave the object only through the
     * request library's handling of its fields.
     */
    private int lastId;
    private int role;

    public ReportListApi setLastId(int lastId) {
        this.lastId = lastId;
        return this;
    }

    public ReportListApi setRole(int role) {
        this.role = role;
        return this;
    }

    /**
     * No setters: values are assigned straight to the public fields.
     */
    public static final class DataBean {

        /**
         * The two times are long, so they fit millisecond timestamps; unset they read 0.
         */
        public long createTime;
        public int id;
        /**
         * A list of image strings; getImg returns the same list object, so changes through it
         * alter this record, and it is null when never set.
         */
        public List<String> img;
        public String note;
        public String reason;
        public String reportResult;
        /**
         * status is a String here, unlike the int status in the task records, so compare it as
         * text.
         */
        public String status;
        public long updateTime;
        public int taskId;

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public List<String> getImg() {
            return img;
        }

        public String getNote() {
            return note;
        }

        public String getReason() {
            return reason;
        }

        public String getReportResult() {
            return reportResult;
        }

        public String getStatus() {
            return status;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getTaskId() {
            return taskId;
        }
    }

    @NotNull
    @Override
    public String getApi() {
        return "/api/user/m_report_list";
    }
}
