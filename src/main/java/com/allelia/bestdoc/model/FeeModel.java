/*
 * Gson fills these fee fields from a fee response: a free-visit flag, registration, consultation,
 * hospital and file charges, a visit type and a total. Amounts are floats. totalAmount is taken
 * from the JSON as sent, and no setter recomputes it from the parts, so changing one charge leaves
 * the total as it was.
 */
package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model Object create for JSON Parsing.
 */

public class FeeModel {

    /**
     * Reads false when the key is missing. The amounts are stored independently of this flag, so
     * it does not zero them.
     */
    @SerializedName("freeVisitFlag")
    private boolean freeVisitFlag;

    @SerializedName("regfee")
    private float regFee;

    @SerializedName("consultation_fee")
    private float consultationFee;

    @SerializedName("hospital_charges")
    private float hospitalCharges;

    @SerializedName("file_charge")
    private float fileCharge;

    @SerializedName("visit_type")
    private String visitType;

    @SerializedName("total_amount")
    private float totalAmount;

    public boolean isFreeVisitFlag() {
        return freeVisitFlag;
    }

    public void setFreeVisitFlag(boolean freeVisitFlag) {
        this.freeVisitFlag = freeVisitFlag;
    }

    public float getRegFee() {
        return regFee;
    }

    public void setRegFee(float regFee) {
        this.regFee = regFee;
    }

    public float getConsultationFee() {
        return consultationFee;
    }

    public void setConsultationFee(float consultationFee) {
        this.consultationFee = consultationFee;
    }

    public float getHospitalCharges() {
        return hospitalCharges;
    }

    public void setHospitalCharges(float hospitalCharges) {
        this.hospitalCharges = hospitalCharges;
    }

    public float getFileCharge() {
        return fileCharge;
    }

    public void setFileCharge(float fileCharge) {
        this.fileCharge = fileCharge;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }
}
