/*
 * Request for the fixed path used to report a user, with Bean gathering the report's ids, note and
 * image.
 */
package com.example.map.mylocation.http.api;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;

public class ReportUserApi implements IRequestApi {


    /**
     * Write-only through methods: each setter stores its value, and the fields are public for
     * reading.
     */
    public static class Bean {

        public int acceptId;
        public int taskId;
        /**
         * The reported user's id is a String while acceptId and taskId are int, so it is not range
         * checked as a number here.
         */
        public String reportedUserId;
        public String reportNote;
        /**
         * One String for the image, so several images must be packed into that single value before
         * it is set.
         */
        public String reportImg;

        public void setAcceptId(int acceptId) {
            this.acceptId = acceptId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setReportedUserId(String reportedUserId) {
            this.reportedUserId = reportedUserId;
        }

        public void setReportNote(String reportNote) {
            this.reportNote = reportNote;
        }

        public void setReportImg(String reportImg) {
            this.reportImg = reportImg;
        }
    }

    @NotNull
    @Override
    public String getApi() {
        return "/api/user/report_user";
    }
}
