/*
 * Holds a schedule payload in which sessions is one JSON object holding a session number and a
 * list of SlotTimeModel slots, alongside a session format number, fees, and payment and SMS flags.
 * SessionFormatSlotModel uses the same keys but takes sessions as an array, so the JSON shape
 * decides which class a payload fits. Slots are reached by calling getSessions and then
 * getSlotTimeModels, and either step returns null when its key is missing.
 */
package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SessionFormatTimeModel {

    /**
     * A JSON array in this key makes Gson throw a JsonSyntaxException, because the field expects a
     * single object.
     */
    @SerializedName("sessions")
    private Sessions sessions;

    @SerializedName("sessionFormat")
    private int sessionFormat;

    @SerializedName("fees")
    private FeesTimeModel feesTimeModel;

    /**
     * Defaults to false when the key is absent; the same applies to each boolean flag below.
     */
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

    public FeesTimeModel getFeesTimeModel() {
        return feesTimeModel;
    }

    public void setFeesTimeModel(FeesTimeModel feesTimeModel) {
        this.feesTimeModel = feesTimeModel;
    }

    public Sessions getSessions() {
        return sessions;
    }

    public void setSessions(Sessions sessions) {
        this.sessions = sessions;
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

    /**
     * Holds the single session object. sessionNumber is an int, so a numeric string such as "2" is
     * read as 2, while non-numeric text makes parsing fail.
     */
    public class Sessions{
        @SerializedName("sessionNumber")
        private int sessionNumber;

        @SerializedName("slots")
        private ArrayList<SlotTimeModel> slotTimeModels;

        public int getSessionNumber() {
            return sessionNumber;
        }

        public void setSessionNumber(int sessionNumber) {
            this.sessionNumber = sessionNumber;
        }

        public ArrayList<SlotTimeModel> getSlotTimeModels() {
            return slotTimeModels;
        }

        public void setSlotTimeModels(ArrayList<SlotTimeModel> slotTimeModels) {
            this.slotTimeModels = slotTimeModels;
        }
    }

    /**
     * Has the same three fee keys as SessionFormatSlotModel.FeesModel but is a separate type.
     * Amounts are ints, so 150 is accepted and 150.5 is rejected.
     */
    public class FeesTimeModel {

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



}
