/*
 * Serializable data bean carrying the settings for creating a task: counts and time limits, region
 * restrictions, pricing, a title and note, and the ordered list of Steps that make up the task.
 * Each field has a plain getter and setter; nothing validates values or ties fields together.
 */
package com.example.map.mylocation.http.model;

import java.io.Serializable;
import java.util.List;

public class TaskCreatBean implements Serializable {
    private int count;
    private int examineTime;
    /**
     * The only long field; the other time fields are ints.
     */
    private long expireTime;
    private String note;
    private String projectName;
    /**
     * Province, city and area restrictions are independent strings; nothing checks that they
     * agree.
     */
    private String restrictArea;
    private String restrictCity;
    private String restrictProvince;
    /**
     * Stored as plain ints; this class gives their values no meaning or range.
     */
    private int restrictSystem;
    private int restrictTime;
    private int restrictTimeType;
    /**
     * Money amounts are doubles, so decimal values such as 0.1 are stored only approximately;
     * summing or comparing them can show rounding error.
     */
    private double serviceCharge;
    /**
     * Steps is Serializable, which lets the list's elements be serialized with this bean, provided
     * the list implementation is too.
     */
    private List<Steps> steps;
    private int submitTime;
    private String title;
    private int typeId;
    private double unitPrice;

    public int getCount() {
        return count;
    }

    public int getExamineTime() {
        return examineTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getNote() {
        return note;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRestrictArea() {
        return restrictArea;
    }

    public String getRestrictCity() {
        return restrictCity;
    }

    public String getRestrictProvince() {
        return restrictProvince;
    }

    public int getRestrictSystem() {
        return restrictSystem;
    }

    public int getRestrictTime() {
        return restrictTime;
    }

    public int getRestrictTimeType() {
        return restrictTimeType;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean; null if
     * setSteps was never called.
     */
    public List<Steps> getSteps() {
        return steps;
    }

    public int getSubmitTime() {
        return submitTime;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExamineTime(int examineTime) {
        this.examineTime = examineTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRestrictArea(String restrictArea) {
        this.restrictArea = restrictArea;
    }

    public void setRestrictCity(String restrictCity) {
        this.restrictCity = restrictCity;
    }

    public void setRestrictProvince(String restrictProvince) {
        this.restrictProvince = restrictProvince;
    }

    public void setRestrictSystem(int restrictSystem) {
        this.restrictSystem = restrictSystem;
    }

    public void setRestrictTime(int restrictTime) {
        this.restrictTime = restrictTime;
    }

    public void setRestrictTimeType(int restrictTimeType) {
        this.restrictTimeType = restrictTimeType;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setSteps(List<Steps> steps) {
        this.steps = steps;
    }

    public void setSubmitTime(int submitTime) {
        this.submitTime = submitTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }
}
