package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

/**
 * One medicine of a prescription, from the prescriptionDetails list. frequency is times per day
 * and duration is days.
 */
public class PrescriptionDetailsModel {

    @SerializedName("hmsMedicineName")
    private String hmsMedicineName;

    @SerializedName("frequency")
    private String frequency;

    @SerializedName("duration")
    private String duration;

    @SerializedName("doctorName")
    private String doctorName;

    public String getHmsMedicineName() {
        return hmsMedicineName;
    }

    public void setHmsMedicineName(String hmsMedicineName) {
        this.hmsMedicineName = hmsMedicineName;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }
}
