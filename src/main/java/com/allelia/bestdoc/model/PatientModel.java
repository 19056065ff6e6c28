package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

/**
 * A patient: the signed-in user or one of their friends and family, as a booking carries it and
 * as the friends list returns it. sex is "1" or "2"; dateOfBirth is yyyy-MM-dd.
 */
public class PatientModel {

    @SerializedName("pat_reg_id")
    private int patRegId;

    @SerializedName("userreg_id")
    private int userRegId;

    @SerializedName("name")
    private String name;

    @SerializedName("op_number")
    private String opNumber;

    @SerializedName("age")
    private float age;

    @SerializedName("date_of_birth")
    private String dateOfBirth;

    @SerializedName("sex")
    private String sex;

    @SerializedName("email")
    private String email;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("address")
    private String address;

    public PatientModel() {
    }

    /**
     * Ids as SharedPref keeps them; a user who has none yet gets 0.
     */
    public PatientModel(String patRegId, String userRegId, String name) {
        this(toInt(patRegId), toInt(userRegId), name);
    }

    public PatientModel(int patRegId, int userRegId, String name) {
        this.patRegId = patRegId;
        this.userRegId = userRegId;
        this.name = name;
    }

    private static int toInt(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public int getPatRegId() {
        return patRegId;
    }

    public void setPatRegId(int patRegId) {
        this.patRegId = patRegId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpNumber() {
        return opNumber;
    }

    public void setOpNumber(String opNumber) {
        this.opNumber = opNumber;
    }

    public float getAge() {
        return age;
    }

    public void setAge(float age) {
        this.age = age;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
