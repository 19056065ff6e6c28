/*
 * Holds one timed slot as listed under SessionFormatTimeModel.Sessions: its time, token number,
 * time-out flag and session code.
 */
package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

public class SlotTimeModel {
    @SerializedName("slotTime")
    private String slotTime;

    /**
     * An int here, unlike the string tokenNumber in NewSlotModel, so a non-numeric token in the
     * JSON makes Gson throw.
     */
    @SerializedName("tokenNumber")
    private int tokenNumber;

    @SerializedName("isTimedOut")
    private boolean isTimedOut;

    @SerializedName("sessionCode")
    private String sessionCode;

    public boolean isTimedOut() {
        return isTimedOut;
    }

    public void setTimedOut(boolean timedOut) {
        isTimedOut = timedOut;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    public int getTokenNumber() {
        return tokenNumber;
    }

    public void setTokenNumber(int tokenNumber) {
        this.tokenNumber = tokenNumber;
    }

    public String getSlotTime() {
        return slotTime;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }
}
