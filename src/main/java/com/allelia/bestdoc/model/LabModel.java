package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One lab report from the patientLabDetails list: who ordered it, where and when, for whom, and
 * its result rows. Dates are yyyy-MM-dd.
 */
public class LabModel {

    @SerializedName("doctorName")
    private String doctorName;

    @SerializedName("generatedDate")
    private String generatedDate;

    @SerializedName("collectedDate")
    private String collectedDate;

    @SerializedName("location")
    private String location;

    @SerializedName("patientName")
    private String patientName;

    @SerializedName("opNumber")
    private String opNumber;

    @SerializedName("age")
    private String age;

    @SerializedName("gender")
    private String gender;

    @SerializedName("categoryName")
    private String categoryName;

    @SerializedName("labResultDetails")
    private List<LabResultDetails> labResultDetails = new ArrayList<>();

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getGeneratedDate() {
        return generatedDate;
    }

    public void setGeneratedDate(String generatedDate) {
        this.generatedDate = generatedDate;
    }

    public String getCollectedDate() {
        return collectedDate;
    }

    public void setCollectedDate(String collectedDate) {
        this.collectedDate = collectedDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getOpNumber() {
        return opNumber;
    }

    public void setOpNumber(String opNumber) {
        this.opNumber = opNumber;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Never null: an answer without the key leaves the empty list.
     */
    public List<LabResultDetails> getLabResultDetails() {
        return labResultDetails != null ? labResultDetails : new ArrayList<LabResultDetails>();
    }

    public void setLabResultDetails(List<LabResultDetails> labResultDetails) {
        this.labResultDetails = labResultDetails;
    }

    /**
     * One measured value of the report, with its unit and normal range.
     */
    public static class LabResultDetails {

        @SerializedName("categoryName")
        private String categoryName;

        @SerializedName("testResult")
        private String testResult;

        @SerializedName("unitName")
        private String unitName;

        @SerializedName("normalValue")
        private String normalValue;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getTestResult() {
            return testResult;
        }

        public void setTestResult(String testResult) {
            this.testResult = testResult;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getNormalValue() {
            return normalValue;
        }

        public void setNormalValue(String normalValue) {
            this.normalValue = normalValue;
        }
    }
}
