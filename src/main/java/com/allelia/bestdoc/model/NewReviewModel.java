/*
 * Gson fills one review entry with the patient name, timestamp text, feedback, an approval flag
 * and a feedback id. DoctorProfile holds a list of these under "review".
 */
package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

/**
 * POJO object for doctor all review.
 */

public class NewReviewModel {

    @SerializedName("patientname")
    private String patientname;

    /**
     * The timestamp is kept as received text; nothing here parses it.
     */
    @SerializedName("date_time")
    private String date_time;

    @SerializedName("feedback")
    private String feedback;

    /**
     * The JSON key is spelled "pubic_approve_flag", and the accessors use the same spelling. The
     * flag reads false when the key is missing.
     */
    @SerializedName("pubic_approve_flag")
    private boolean pubic_approve_flag;

    @SerializedName("doctor_feedback_id")
    private int doctor_feedback_id;

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public boolean isPubic_approve_flag() {
        return pubic_approve_flag;
    }

    public void setPubic_approve_flag(boolean pubic_approve_flag) {
        this.pubic_approve_flag = pubic_approve_flag;
    }

    public int getDoctor_feedback_id() {
        return doctor_feedback_id;
    }

    public void setDoctor_feedback_id(int doctor_feedback_id) {
        this.doctor_feedback_id = doctor_feedback_id;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }
}
