/*
 * Describes the request that fetches one task's details and the shape of its reply. The caller
 * sets the task id through the chained setter, and getApi puts that id into the request path. The
 * reply is read into DataBean, whose steps list holds StepsBean items. StepsBean implements
 * MultiItemEntity and returns its type field as the item type, so a multi-type list adapter can
 * pick a layout for each step from the codes declared there. Both bean classes implement
 * Serializable, so a parsed reply can be put into an Intent or Bundle.
 */
package com.example.map.mylocation.http.api;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TaskDetailApi implements IRequestApi {
    /**
     * Read only by getApi, which puts it into the request path; it stays null until setTaskId is
     * called.
     */
    private String taskid;

    /**
     * Returns this, so creating the request and setting the id fit in one expression.
     */
    public TaskDetailApi setTaskId(String taskId) {
        this.taskid = taskId;
        return this;
    }

    @NotNull
    @Override
    public String getApi() {
        // With task id "42" this yields "/api/task/get/42"; a null id gives the segment "null",
        // because string concatenation prints null that way.
        return "/api/task/get/" + taskid;
    }


    /**
     * Public fields and the matching getters and setters expose the same values. Writing the bean
     * out with Java serialization needs every field value to be serializable too, which is why
     * StepsBean implements Serializable and why the lists must be serializable implementations at
     * that point.
     */
    public static class DataBean implements Serializable {

        public int id;
        public String title;
        public String userAvatar;
        public String nickName;
        public double unitPrice;
        public int avgExamineTime;
        public int avgSubmitCount;
        public String intervalTime;
        public int examineTime;
        public int submitTime;
        public int remainCount;
        public int doneCount;

        public String remainder;
        public int buttonStatus;
        public int userId;
        public String note;
        /**
         * Elements keep the order the reply gave; nothing here sorts them by their step number.
         */
        public List<StepsBean> steps;
        public List<String> tags;

        public int getAvgExamineTime() {
            return avgExamineTime;
        }

        public int getAvgSubmitCount() {
            return avgSubmitCount;
        }

        public int getButtonStatus() {
            return buttonStatus;
        }

        public int getDoneCount() {
            return doneCount;
        }

        public int getExamineTime() {
            return examineTime;
        }

        public int getId() {
            return id;
        }

        public String getIntervalTime() {
            return intervalTime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getNote() {
            return note;
        }

        public int getRemainCount() {
            return remainCount;
        }

        public String getRemainder() {
            return remainder;
        }

        public List<StepsBean> getSteps() {
            return steps;
        }

        public int getSubmitTime() {
            return submitTime;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public int getUserId() {
            return userId;
        }

        public void setAvgExamineTime(int avgExamineTime) {
            this.avgExamineTime = avgExamineTime;
        }

        public void setAvgSubmitCount(int avgSubmitCount) {
            this.avgSubmitCount = avgSubmitCount;
        }

        public void setButtonStatus(int buttonStatus) {
            this.buttonStatus = buttonStatus;
        }

        public void setDoneCount(int doneCount) {
            this.doneCount = doneCount;
        }

        public void setExamineTime(int examineTime) {
            this.examineTime = examineTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntervalTime(String intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setRemainCount(int remainCount) {
            this.remainCount = remainCount;
        }

        public void setRemainder(String remainder) {
            this.remainder = remainder;
        }

        public void setSteps(List<StepsBean> steps) {
            this.steps = steps;
        }

        public void setSubmitTime(int submitTime) {
            this.submitTime = submitTime;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * getItemType hands type to any MultiItemEntity adapter, so the value of type, one of the
         * codes below, decides which layout that adapter uses for the step.
         */
        public static class StepsBean implements Serializable, MultiItemEntity {
            // Step type codes, also used as the item view type
            public static final int PCI_SM = 101;
            public static final int OPEN_URL = 102;
            public static final int DOWN_APP = 103;
            public static final int SM_CODE = 104;
            public static final int INVITE_CODE = 105;
            public static final int COPY_TXT = 106;
            public static final int YZ_KL = 107;

            /**
             * A second group of codes starting at 201; the codes in both groups share one
             * view-type space, so each value must stay distinct across them.
             */
            public static final int COLLECT_PIC = 201;
            public static final int COLLECT_TEXT = 202;


            private String deliverImg;
            private String deliverValue;

            private String demoImg;
            private int step;
            private String stepNote;
            private String typeNote;
            private int type;
            private String stepValue;
            /**
             * Unlike most fields here, userid and hasAccept are public, so they can be read and
             * written directly as well as through their accessors.
             */
            public int userid;
            public boolean hasAccept;
            private String qrImg;
            private String dQrImg;

            public String getDeliverImg() {
                return deliverImg;
            }

            public String getDeliverValue() {
                return deliverValue;
            }

            public String getDemoImg() {
                return demoImg;
            }

            /**
             * Returns the same field as getType, which is how the step codes reach the adapter as
             * view types; for example, a step with type 102 is shown as view type 102.
             */
            @Override
            public int getItemType() {
                return type;
            }

            public String getQrImg() {
                return qrImg;
            }

            public int getStep() {
                return step;
            }

            /**
             * stepImg is declared at the end of the class; Java lets methods use a field declared
             * after them, so its position has no effect.
             */
            public String getStepImg() {
                return stepImg;
            }

            public String getStepNote() {
                return stepNote;
            }

            public String getStepValue() {
                return stepValue;
            }

            public int getType() {
                return type;
            }

            public String getTypeNote() {
                return typeNote;
            }

            public int getUserid() {
                return userid;
            }

            public String getdQrImg() {
                return dQrImg;
            }

            public boolean isHasAccept() {
                return hasAccept;
            }

            public void setDeliverImg(String deliverImg) {
                this.deliverImg = deliverImg;
            }

            public void setDeliverValue(String deliverValue) {
                this.deliverValue = deliverValue;
            }

            public void setDemoImg(String demoImg) {
                this.demoImg = demoImg;
            }

            public void setHasAccept(boolean hasAccept) {
                this.hasAccept = hasAccept;
            }

            public void setQrImg(String qrImg) {
                this.qrImg = qrImg;
            }

            public void setStep(int step) {
                this.step = step;
            }

            public void setStepImg(String stepImg) {
                this.stepImg = stepImg;
            }

            public void setStepNote(String stepNote) {
                this.stepNote = stepNote;
            }

            public void setStepValue(String stepValue) {
                this.stepValue = stepValue;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setTypeNote(String typeNote) {
                this.typeNote = typeNote;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public void setdQrImg(String dQrImg) {
                this.dQrImg = dQrImg;
            }

            private String stepImg;

        }
    }
}
