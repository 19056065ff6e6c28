package com.allelia.bestdoc.model;

import com.allelia.bestdoc.utils.DateUtils;
import com.google.gson.annotations.SerializedName;

/**
 * A session of a doctor who books by session rather than by slot: its code and name, the tokens
 * it has, and its start and end times (HH:mm:ss).
 */
public class NewSessionModel {

    @SerializedName("sessionCode")
    private String sessionCode;

    @SerializedName("sessionName")
    private String sessionName;

    @SerializedName("tokenNumber")
    private int tokenNumber;

    @SerializedName("sessionStartTime")
    private String sessionStartTime;

    @SerializedName("sessionEndTime")
    private String sessionEndTime;

    public String getSessionCode() {
        return sessionCode;
    }

    public String getSessionName() {
        return sessionName;
    }

    public int getTokenNumber() {
        return tokenNumber;
    }

    /**
     * The session's hours as shown, e.g. "09:00 AM - 01:00 PM".
     */
    public String returnStartAndEndTime() {
        return DateUtils.convertToDisplayTimeFormat(sessionStartTime) + " - " + DateUtils.convertToDisplayTimeFormat(sessionEndTime);
    }

    /**
     * The session's name, as the session spinner's ArrayAdapter shows it.
     */
    @Override
    public String toString() {
        return sessionName;
    }
}
