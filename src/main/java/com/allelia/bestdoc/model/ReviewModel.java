/*
 * Holds one feedback entry about a doctor: a public flag, feedback id, text, date and time, user
 * id, patient name and patient image. No field has @SerializedName, so Gson with default settings
 * matches JSON keys to the exact field names, such as doctor_feedback_id.
 */
package com.allelia.bestdoc.model;

public class ReviewModel {

    private boolean doctor_public_flag;
    private int doctor_feedback_id;
    /**
     * String fields start empty rather than null, and Gson keeps that value when a key is absent
     * because it uses the implicit no-argument constructor.
     */
    private String feedback = "";
    private String date_time = "";
    private int userId;
    private String patientname = "";
    private String patientImage = "";

    public boolean isDoctor_public_flag() {
        return doctor_public_flag;
    }

    public void setDoctor_public_flag(boolean doctor_public_flag) {
        this.doctor_public_flag = doctor_public_flag;
    }

    public int getDoctor_feedback_id() {
        return doctor_feedback_id;
    }

    public void setDoctor_feedback_id(int doctor_feedback_id) {
        this.doctor_feedback_id = doctor_feedback_id;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public String getPatientImage() {
        return patientImage;
    }

    public void setPatientImage(String patientImage) {
        this.patientImage = patientImage;
    }
}
