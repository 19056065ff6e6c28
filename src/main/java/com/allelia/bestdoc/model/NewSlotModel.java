/*
 * Holds one appointment slot read by Gson from keys such as slotTime and tokenNumber, plus the
 * booking date and session details that are set later through setters. notBookable uses the
 * time-out and booked flags to decide whether the slot can be taken. Gson builds instances through
 * the no-argument constructor, so keys missing from the JSON keep the defaults given here: time
 * "00:00:00", token "0" and all three flags false.
 */
package com.allelia.bestdoc.model;

import com.allelia.bestdoc.utils.LogUtils;
import com.google.gson.annotations.SerializedName;

public class NewSlotModel {

    @SerializedName("slotTime")
    private String slotTime = "00:00:00";

    @SerializedName("tokenNumber")
    private String tokenNumber = "0";

    @SerializedName("isBooked")
    private Boolean isBooked = false;

    @SerializedName("isDelayed")
    private Boolean isDelayed = false;

    @SerializedName("isTimedOut")
    private Boolean isTimedOut = false;


    private String bookingDate;
    private String sessionNumber = "";
    private String session_code = "";
    private int session = 0;

    /**
     * Copies each argument as given, including null; a null flag passed here makes notBookable
     * throw when it unboxes that flag.
     */
    public NewSlotModel(String slotTime, String tokenNumber, Boolean isBooked, Boolean isDelayed, Boolean isTimedOut, String sessionNumber) {
        this.slotTime = slotTime;
        this.tokenNumber = tokenNumber;
        this.isBooked = isBooked;
        this.isDelayed = isDelayed;
        this.isTimedOut = isTimedOut;
        this.sessionNumber = sessionNumber;
    }

    /**
     * Leaves every flag false and sessionNumber empty, so notBookable reports the slot as bookable
     * until a flag is set.
     */
    public NewSlotModel(String slotTime, String tokenNumber) {
        this.slotTime = slotTime;
        this.tokenNumber = tokenNumber;
    }

    public NewSlotModel() {
    }

    public String getSession_code() {
        return session_code;
    }

    public void setSession_code(String session_code) {
        this.session_code = session_code;
    }

    public String getSessionNumber() {
        return sessionNumber;
    }

    public void setSessionNumber(String sessionNumber) {
        this.sessionNumber = sessionNumber;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getSlotTime() {
        return slotTime;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public String getTokenNumber() {
        return tokenNumber;
    }

    public void setTokenNumber(String tokenNumber) {
        this.tokenNumber = tokenNumber;
    }

    public Boolean getIsBooked() {
        return isBooked;
    }

    /**
     * Logs both flags through LogUtils, then returns true when either flag is set. For example,
     * isTimedOut false with isBooked true gives true; only both false gives false.
     */
    public boolean notBookable() {
        LogUtils.LOGE("istime_out_bool", String.valueOf(isTimedOut));
        LogUtils.LOGE("isbook_out_bool", String.valueOf(isBooked));
        return isTimedOut || isBooked;
    }

    public void setIsBooked(Boolean booked) {
        isBooked = booked;
    }

    public Boolean getIsDelayed() {
        return isDelayed;
    }

    public void setIsDelayed(Boolean delayed) {
        isDelayed = delayed;
    }

    public Boolean getIsTimedOut() {
        return isTimedOut;
    }

    public void setIsTimedOut(Boolean timedOut) {
        isTimedOut = timedOut;
    }
}
