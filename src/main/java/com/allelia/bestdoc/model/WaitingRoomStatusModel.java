/*
 * Carries a waiting-room token number and a check-in time that Gson reads from the keys "tokenNo"
 * and "checkinTime".
 */
package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

public class WaitingRoomStatusModel {

    /**
     * A primitive int, so a missing key leaves it at 0.
     */
    @SerializedName("tokenNo")
    private int tokenNo;

    @SerializedName("checkinTime")
    private String checkinTime;

    public int getTokenNo() {
        return tokenNo;
    }

    public void setTokenNo(int tokenNo) {
        this.tokenNo = tokenNo;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }
}
