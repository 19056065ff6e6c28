package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

/**
 * A patient as the hospital system knows him, from the patient_details list of the HMS search
 * answers. age is text holding a number; gender is "Male" or "Female".
 */
public class HMSPatientModel {

    @SerializedName("patient_reg_id")
    private int patient_reg_id;

    @SerializedName("name")
    private String name;

    @SerializedName("age")
    private String age;

    @SerializedName("date_of_birth")
    private String date_of_birth;

    @SerializedName("gender")
    private String gender;

    @SerializedName("mobile_number")
    private String mobile_number;

    @SerializedName("op_number")
    private String op_number;

    public int getPatient_reg_id() {
        return patient_reg_id;
    }

    public void setPatient_reg_id(int patient_reg_id) {
        this.patient_reg_id = patient_reg_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getOp_number() {
        return op_number;
    }

    public void setOp_number(String op_number) {
        this.op_number = op_number;
    }
}
