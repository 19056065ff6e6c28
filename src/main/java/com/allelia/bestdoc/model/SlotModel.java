/*
 * Holds one slot from a slot listing: status, token, token time, session start and end times,
 * session name and number, and a time-out marker. The booking date, HMS flag and payable flag are
 * set after parsing. notBookable decides availability from the time-out value and the status, and
 * getSessionInterval builds a display range for the session.
 */
package com.allelia.bestdoc.model;

import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.annotations.SerializedName;

public class SlotModel {

    @SerializedName("slot_status")
    private String slotStatus;

    @SerializedName("slot_token_number")
    private String slotToken;

    @SerializedName("session_start_time")
    private String sessionStartTime;

    @SerializedName("session_end_time")
    private String sessionEndTime;

    @SerializedName("slot_token_time")
    private String slotTime;

    @SerializedName("slot_session")
    private String slotSession;

    @SerializedName("session_number")
    private String slotSessionNo;

    /**
     * Read as an int; notBookable treats only the value 1 as timed out, so 0 or 2 both fall
     * through to the status check.
     */
    @SerializedName("time_out")
    private int timeOut;

    private String bookingDate;


    private Boolean hmsEnabledOrNot = false;

    public Boolean getPayable() {
        return isPayable;
    }

    public void setPayable(Boolean payable) {
        isPayable = payable;
    }

    /**
     * Stays null until it is set, so getPayable can return null rather than false.
     */
    private Boolean isPayable;


    public Boolean getHmsEnabledOrNot() {
        return hmsEnabledOrNot;
    }

    public void setHmsEnabledOrNot(Boolean hmsEnabledOrNot) {
        this.hmsEnabledOrNot = hmsEnabledOrNot;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }


    public String getSlotStatus() {
        return slotStatus;
    }

    public void setSlotStatus(String slotStatus) {
        this.slotStatus = slotStatus;
    }

    public String getSlotToken() {
        return slotToken;
    }

    public void setSlotToken(String slotToken) {
        this.slotToken = slotToken;
    }

    /**
     * Reads the same field as getSessionStartTime; setSessionStarttime likewise writes the same
     * field as setSessionStartTime.
     */
    public String getSessionStarttime() {
        return sessionStartTime;
    }

    public void setSessionStarttime(String sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public String getSessionEndTime() {
        return sessionEndTime;
    }

    public void setSessionEndTime(String sessionEndTime) {
        this.sessionEndTime = sessionEndTime;
    }

    public String getSlotTime() {
        return slotTime;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public String getSlotSession() {
        return slotSession;
    }

    public void setSlotSession(String slotSession) {
        this.slotSession = slotSession;
    }

    public String getSlotSessionNo() {
        return slotSessionNo;
    }

    public void setSlotSessionNo(String slotSessionNo) {
        this.slotSessionNo = slotSessionNo;
    }

    public String getSessionStartTime() {
        return sessionStartTime;
    }

    public void setSessionStartTime(String sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }


    /**
     * Returns true whenever timeOut is 1, whatever the status. Otherwise the result depends on
     * slotStatus equalling Utils.getString(1), and a null slotStatus throws at that comparison.
     */
    public boolean notBookable() {
        return timeOut == 1 || slotStatus.equals(Utils.getString(1));
    }

    /**
     * Formats both session times with DateUtils and appends the fixed label " IST", so formatted
     * values A and B give "A - B IST".
     */
    public String getSessionInterval() {
        return DateUtils.convertToDisplayTimeFormat(sessionStartTime) + " - " + DateUtils.convertToDisplayTimeFormat(sessionEndTime) + " IST";
    }
}
