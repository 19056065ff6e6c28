/*
 * Carries one prescription entry read by Gson from a listing response: bill number, department,
 * creation time, doctor name and prescription id, each kept as a string. No constructor is
 * declared, so Gson uses the implicit one, and any key missing from the JSON leaves its field
 * null. createdtime is stored exactly as received and is not parsed into a date.
 */
package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

public class PrescriptionListingModel {

    @SerializedName("billNumber")
    private String billNumber;

    @SerializedName("departmentName")
    private String departmentName;

    @SerializedName("createdtime")
    private String createdtime;
    @SerializedName("doctorName")
    private String doctorName;
    /**
     * Kept as a string, so Gson turns a numeric id such as 42 into "42".
     */
    @SerializedName("prescriptionId")
    private String prescriptionId;

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
