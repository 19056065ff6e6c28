/*
 * Holds one session's start and end times together with its numbered list of NewSlotModel slots.
 * getCombineTime formats each time through DateUtils.convertToDisplayTimeFormat and joins the two
 * into a display range.
 */
package com.allelia.bestdoc.model;

import com.allelia.bestdoc.utils.DateUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SessionModel {

    @SerializedName("sessionStartTime")
    private String sessionStartTime ;

    @SerializedName("sessionEndTime")
    private String sessionEndTime;

    /**
     * This is the only constructor and it takes arguments, so Gson creates parsed instances
     * without calling it; the fields then get their values only from the JSON.
     */
    public SessionModel(String startTime, String endTime){
        this.sessionStartTime = startTime;
        this.sessionEndTime = endTime;
    }

    @SerializedName("slots")
    private ArrayList<NewSlotModel> newSlotModels;

    @SerializedName("sessionNumber")
    private int sessionNumber;

    public ArrayList<NewSlotModel> getNewSlotModels() {
        return newSlotModels;
    }

    public void setNewSlotModels(ArrayList<NewSlotModel> newSlotModels) {
        this.newSlotModels = newSlotModels;
    }

    public int getSessionNumber() {
        return sessionNumber;
    }

    public void setSessionNumber(int sessionNumber) {
        this.sessionNumber = sessionNumber;
    }

    public String getSessionStartTime() {
        return sessionStartTime;
    }

    public void setSessionStartTime(String sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public String getSessionEndTime() {
        return sessionEndTime;
    }

    public void setSessionEndTime(String sessionEndTime) {
        this.sessionEndTime = sessionEndTime;
    }

    /**
     * Joins the two times with a space, a dash and two spaces, so formatted values A and B give "A
     * -  B".
     */
    public String getCombineTime(){
        return DateUtils.convertToDisplayTimeFormat(getSessionStartTime())+" -  "+
                DateUtils.convertToDisplayTimeFormat(getSessionEndTime());
    }


}
