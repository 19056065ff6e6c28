/*
 * Holds a schedule payload in which sessions is a JSON array of NewSessionModel entries, together
 * with a session format number, fees, and payment and SMS flags. SessionFormatTimeModel reads the
 * same keys but expects sessions to be a single object. A payload therefore parses into only one
 * of the two classes; Gson throws a JsonSyntaxException when the shape differs. Boolean keys
 * absent from the JSON leave their flags false, and sessionFormat stays 0.
 */
package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SessionFormatSlotModel {

    /**
     * Stays null, not empty, when the JSON has no sessions key.
     */
    @SerializedName("sessions")
    private ArrayList<NewSessionModel> newSessionModels;

    @SerializedName("sessionFormat")
    private int sessionFormat;

    @SerializedName("fees")
    private FeesModel feesModel;

    @SerializedName("isPaymentActive")
    private boolean isPaymentActive;

    @SerializedName("hasPaymentContract")
    private boolean hasPaymentContract;

    @SerializedName("smsTimeFlag")
    private boolean smsTimeFlag;

    @SerializedName("smsTokenFlag")
    private boolean smsTokenFlag;

    @SerializedName("isIntegrated")
    private boolean isIntegrated;

    public ArrayList<NewSessionModel> getNewSessionModels() {
        return newSessionModels;
    }

    public void setNewSessionModels(ArrayList<NewSessionModel> newSessionModels) {
        this.newSessionModels = newSessionModels;
    }

    /**
     * Fee amounts are whole numbers: Gson reads 150 or "150" as 150, but rejects 150.5 with a
     * JsonSyntaxException.
     */
    public class FeesModel {

        public int getRegistrationFee() {
            return registrationFee;
        }

        public void setRegistrationFee(int registrationFee) {
            this.registrationFee = registrationFee;
        }

        public int getConsultationFee() {
            return consultationFee;
        }

        public void setConsultationFee(int consultationFee) {
            this.consultationFee = consultationFee;
        }

        public int getBookingFee() {
            return bookingFee;
        }

        public void setBookingFee(int bookingFee) {
            this.bookingFee = bookingFee;
        }

        @SerializedName("registrationFee")
        private int registrationFee;
        @SerializedName("consultationFee")
        private int consultationFee;
        @SerializedName("bookingFee")
        private int bookingFee;
    }

    public FeesModel getFeesModel() {
        return feesModel;
    }

    public void setFeesModel(FeesModel feesModel) {
        this.feesModel = feesModel;
    }

    public int getSessionFormat() {
        return sessionFormat;
    }

    public void setSessionFormat(int sessionFormat) {
        this.sessionFormat = sessionFormat;
    }

    public boolean isPaymentActive() {
        return isPaymentActive;
    }

    /**
     * Writes the field isPaymentActive; the JSON key comes from the annotation, not from the
     * accessor names.
     */
    public void setPaymentActive(boolean paymentActive) {
        isPaymentActive = paymentActive;
    }

    public boolean isHasPaymentContract() {
        return hasPaymentContract;
    }

    public void setHasPaymentContract(boolean hasPaymentContract) {
        this.hasPaymentContract = hasPaymentContract;
    }

    public boolean isSmsTimeFlag() {
        return smsTimeFlag;
    }

    public void setSmsTimeFlag(boolean smsTimeFlag) {
        this.smsTimeFlag = smsTimeFlag;
    }

    public boolean isSmsTokenFlag() {
        return smsTokenFlag;
    }

    public void setSmsTokenFlag(boolean smsTokenFlag) {
        this.smsTokenFlag = smsTokenFlag;
    }

    public boolean isIntegrated() {
        return isIntegrated;
    }

    public void setIntegrated(boolean integrated) {
        isIntegrated = integrated;
    }
}
