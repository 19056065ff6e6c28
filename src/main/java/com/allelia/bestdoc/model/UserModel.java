/*
 * Holds one user's profile as Gson reads it from JSON, with each field taking the key named in its
 * @SerializedName annotation. It also holds nested image and country objects. Gson builds the
 * object through the implicit no-arg constructor, so the field initializers act as defaults
 * whenever a key is missing. showFullMobileData is the only method with logic, and it joins the
 * country code from countryModel to the mobile number.
 */
package com.allelia.bestdoc.model;

import com.allelia.bestdoc.utils.Utils;
import com.google.gson.annotations.SerializedName;

public class UserModel {

    /**
     * Filled from "error_msg". It is read through getError_msg and written through
     * setErrorMessage, whose names do not match each other.
     */
    @SerializedName("error_msg")
    private String errorMessage;

    /**
     * Starts as an empty string, so getPatRegId returns "" rather than null when the JSON has no
     * "patreg_id".
     */
    @SerializedName("patreg_id")
    private String patRegId = "";

    /**
     * Filled from the "first_name" key even though the getter is getName.
     */
    @SerializedName("first_name")
    private String name;

    @SerializedName("date_of_birth")
    private String date_of_birth;

    @SerializedName("age")
    private String age;

    /**
     * Defaults to "1" when "sex" is missing from the JSON.
     */
    @SerializedName("sex")
    private String sex = "1";

    /**
     * Mapped from the JSON key "location", not "address".
     */
    @SerializedName("location")
    private String address;

    @SerializedName("mobile_number")
    private String mobileNo;

    @SerializedName("alternate_indian_no")
    private String altIndianNum;

    @SerializedName("email")
    private String email;

    @SerializedName("blood_group")
    private String bloodGroup;

    /**
     * A primitive int, so a missing "userreg_id" leaves it at 0.
     */
    @SerializedName("userreg_id")
    private int userRegId;

    @SerializedName("images")
    private ImageModel imageModel;

    /**
     * Read from the plain JSON key "id".
     */
    @SerializedName("id")
    private String social_id;

    @SerializedName("phone_otp_verify")
    private int otpVerify;

    @SerializedName("email_otp_verify_status")
    private String emailOtpVerifyStatus;

    /**
     * Stays -1 unless the JSON "user_type" or setUserLoggedInVia supplies a value.
     */
    @SerializedName("user_type")
    private int userLoggedInVia = -1;

    @SerializedName("country_id")
    private String countryId;

    @SerializedName("country")
    private CountryModel countryModel;

    /**
     * Has no annotation, so Gson reads and writes it under its own field name, "isGoogleSignIn".
     */
    private boolean isGoogleSignIn;

    public void setAge(String age) {
        this.age = age;
    }

    public CountryModel getCountryModel() {
        return countryModel;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }


    public void setCountryModel(CountryModel countryModel) {
        this.countryModel = countryModel;
    }

    public String getEmailOtpVerifyStatus() {
        return emailOtpVerifyStatus;
    }

    public void setEmailOtpVerifyStatus(String emailOtpVerifyStatus) {
        this.emailOtpVerifyStatus = emailOtpVerifyStatus;
    }

    public String getAltIndianNum() {
        return altIndianNum;
    }

    public void setAltIndianNum(String altIndianNum) {
        this.altIndianNum = altIndianNum;
    }

    public boolean isGoogleSignIn() {
        return isGoogleSignIn;
    }

    public void setGoogleSignIn(boolean googleSignIn) {
        isGoogleSignIn = googleSignIn;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAge() {
        return age;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getError_msg() {
        return errorMessage;
    }

    public String getName() {
        return name;
    }

    public String getMobileNo() {

        return mobileNo;
    }

    /**
     * Checks countryModel's own country id, not the countryId field, before adding a prefix. For
     * example, code "+91" and mobile "9876543210" give "+91 9876543210". With no countryModel, or
     * an id that Utils.isNotEmpty rejects, it returns mobileNo unchanged.
     */
    public String showFullMobileData() {
        if (countryModel != null && Utils.isNotEmpty(countryModel.getCountryId())) {
            return countryModel.getCountryCode() + " " + mobileNo;
        } else {
            return mobileNo;
        }
    }

    public String getPatRegId() {
        return patRegId;
    }

    public String getSex() {
        return sex;
    }

    public int getUserRegId() {
        return userRegId;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPatRegId(String patRegId) {
        this.patRegId = patRegId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserRegId(int userRegId) {
        this.userRegId = userRegId;
    }

    public int getOtpVerify() {
        return otpVerify;
    }

    public void setOtpVerify(int otpVerify) {
        this.otpVerify = otpVerify;
    }

    public ImageModel getImageModel() {
        return imageModel;
    }

    public void setImageModel(ImageModel imageModel) {
        this.imageModel = imageModel;
    }

    public String getSocial_id() {
        return social_id;
    }

    public void setSocial_id(String social_id) {
        this.social_id = social_id;
    }

    public int getUserLoggedInVia() {
        return userLoggedInVia;
    }

    public void setUserLoggedInVia(int userLoggedInVia) {
        this.userLoggedInVia = userLoggedInVia;
    }
}
