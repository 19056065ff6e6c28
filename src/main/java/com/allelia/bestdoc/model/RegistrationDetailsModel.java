package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

/**
 * The registrationDetails answer of the single registration: the OP number the hospital gave.
 */
public class RegistrationDetailsModel {

    @SerializedName("opNumber")
    private String opNumber;

    public String getOpNumber() {
        return opNumber;
    }

    public void setOpNumber(String opNumber) {
        this.opNumber = opNumber;
    }
}
