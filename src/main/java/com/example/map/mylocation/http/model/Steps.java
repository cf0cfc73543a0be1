/*
 * Serializable data bean describing one step of a task: its step number and type code, descriptive
 * texts, and several image fields. Each field is reached through a plain getter and setter with no
 * checks or defaults beyond Java's own.
 */
package com.example.map.mylocation.http.model;

import java.io.Serializable;

public class Steps implements Serializable {
    /**
     * Its accessors are named getdQrImg and setdQrImg, matching the field name exactly.
     */
    private String dQrImg;
    private String deliverImg;
    private String deliverValue;
    private String demoImg;
    private String guideMsg;
    /**
     * Read and written through getMprovementTips and setMprovementTips, spelled as the field is.
     */
    private String mprovementTips;
    private String qrImg;
    /**
     * Stays 0 until setStep is called; nothing here enforces ordering or uniqueness among steps.
     */
    private int step;
    private String stepImg;
    private String stepNote;
    private String stepValue;
    /**
     * Numeric type code paired with typeNote, its text; the two are set independently and are not
     * kept consistent here.
     */
    private int type;
    private String typeNote;

    /**
     * Every String getter returns null until the matching setter runs.
     */
    public String getDeliverImg() {
        return deliverImg;
    }

    public String getDeliverValue() {
        return deliverValue;
    }

    public String getDemoImg() {
        return demoImg;
    }

    public String getGuideMsg() {
        return guideMsg;
    }

    public String getMprovementTips() {
        return mprovementTips;
    }

    public String getQrImg() {
        return qrImg;
    }

    public int getStep() {
        return step;
    }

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

    public String getdQrImg() {
        return dQrImg;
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

    public void setGuideMsg(String guideMsg) {
        this.guideMsg = guideMsg;
    }

    public void setMprovementTips(String mprovementTips) {
        this.mprovementTips = mprovementTips;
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

    public void setdQrImg(String dQrImg) {
        this.dQrImg = dQrImg;
    }
}
