package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

/**
 * A doctor of the same unit, listed with the doctor who holds the sessions.
 */
public class UnitDoctors {

    @SerializedName("doctor_name")
    private String doctorName;

    public String getDoctorName() {
        return doctorName;
    }
}
