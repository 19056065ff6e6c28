package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A clinic's hours on one day: the day and its time ranges.
 */
public class SessionListModel {

    @SerializedName("day")
    private String day;

    @SerializedName("time")
    private List<String> time;

    public String getDay() {
        return day;
    }

    public List<String> getTime() {
        return time;
    }
}
