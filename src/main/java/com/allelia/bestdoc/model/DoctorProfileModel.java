/*
 * Gson fills this model from a response whose "doctor_profile" object becomes a DoctorProfile,
 * which itself holds an AddressOfDoctor and lists of DoctorModel, NewReviewModel, SessionListModel
 * and ClinicModel entries. Callers reach everything through getDoctorProfile() and then the inner
 * getters, and the outer object keeps no other state. The @SerializedName strings, not the Java
 * names, decide which JSON key fills each field. The only logic is in
 * AddressOfDoctor.getAddress(), which joins the five stored address parts into one comma-separated
 * line.
 */
package com.allelia.bestdoc.model;

import com.allelia.bestdoc.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Model Object create for JSON Parsing.
 */

public class DoctorProfileModel {

    /**
     * Stays null when the response has no "doctor_profile" key, so callers of getDoctorProfile()
     * must check it before reading nested fields.
     */
    @SerializedName("doctor_profile")
    private DoctorProfile doctorProfile;

    public DoctorProfile getDoctorProfile() {
        return doctorProfile;
    }

    public void setDoctorProfile(DoctorProfile doctorProfile) {
        this.doctorProfile = doctorProfile;
    }


    /**
     * Keeps the five address parts separate, as the JSON sends them. No getter exposes a single
     * part; only the joined form from getAddress() is available.
     */
    public class AddressOfDoctor {
        @SerializedName("address")
        private String address;
        /**
         * The JSON key is spelled "buildng" and must stay that way for this field to be filled. A
         * null here reaches getAddress() as the text null.
         */
        @SerializedName("buildng")
        private String building;
        @SerializedName("doorno")
        private String doorNo;
        @SerializedName("land_mark")
        private String landmark;
        @SerializedName("road")
        private String road;

        /**
         * Joins the parts in a fixed order with commas: door number, building, landmark, road,
         * then address. The result goes to Utils.stringFormat. Example: "12", "Rose Apts", "near
         * park", "MG Road", "City" gives "12,Rose Apts,near park,MG Road,City" before formatting.
         * Java string concatenation writes a null part as the text "null", and it is in that form
         * when Utils.stringFormat receives it.
         */
        public String getAddress() {
            String addr = doorNo + "," + building + "," + landmark + "," + road + "," + address;
            return Utils.stringFormat(addr);
        }


    }

    /**
     * Holds one doctor's profile: the nested address, related lists and scalar fields. Primitive
     * fields keep 0, 0.0 or false when their key is absent from the JSON, so a zero id or fee
     * cannot be told apart from a missing one.
     */
    public class DoctorProfile {

        @SerializedName("address")
        private AddressOfDoctor addressOfDoctor;

        /**
         * Filled from the "doctor_names" key. The separate "doctor_name" key feeds the String
         * field doctor_name below.
         */
        @SerializedName("doctor_names")
        private ArrayList<DoctorModel> doctorModels;

        @SerializedName("review")
        private ArrayList<NewReviewModel> reviewArrayList;

        @SerializedName("userreg_id")
        private int userreg_id;

        @SerializedName("doctor_name")
        private String doctor_name;

        @SerializedName("speciality")
        private String speciality;

        @SerializedName("qualification")
        private String qualification;

        @SerializedName("location_name")
        private String location_name;

        /**
         * Held as an int here, while NewRegModel carries loc_user_id as a String, so passing it
         * from one to the other needs a conversion.
         */
        @SerializedName("loc_user_id")
        private int loc_user_id;

        @SerializedName("consult_fee")
        private int consult_fee;

        /**
         * A numeric code, not text; this class gives its values no meaning.
         */
        @SerializedName("sex")
        private int sex;

        /**
         * Experience arrives split into whole years here and months in mnthof_experience, and
         * neither getter combines them. For a total, a caller must compute years times twelve plus
         * months; for example, 3 and 4 give 40 months.
         */
        @SerializedName("years_of_exp")
        private int years_of_exp;

        @SerializedName("mnthof_experience")
        private int mnthof_experience;

        /**
         * Latitude and longitude default to 0.0 when absent. That is a real coordinate, so a
         * missing location reads as a point rather than as null.
         */
        @SerializedName("latitude")
        private double latitude;

        @SerializedName("longitude")
        private double longitude;

        @SerializedName("contact_number")
        private String contact_number;

        @SerializedName("rating")
        private int rating;

        @SerializedName("recommendation")
        private int recommendation;

        @SerializedName("fileUrl")
        private String fileUrl;

        @SerializedName("appUserType")
        private int appUserType;

        @SerializedName("favourate_docid")
        private int favourate_docid;

        @SerializedName("session")
        private ArrayList<SessionListModel> sessionModels;

        @SerializedName("clinics")
        private ArrayList<ClinicModel> clinicModels;

        /**
         * Both this flag and centralized_view_flag read false when their keys are missing.
         */
        @SerializedName("bduserflag")
        private boolean bduserflag;

        @SerializedName("centralized_view_flag")
        private boolean centralized_view_flag;

        public boolean isBduserflag() {
            return bduserflag;
        }

        public void setBduserflag(boolean bduserflag) {
            this.bduserflag = bduserflag;
        }

        public boolean getCentralized_view_flag() { return centralized_view_flag; }

        public void setCentralized_view_flag(boolean centralized_view_flag) { this.centralized_view_flag = centralized_view_flag; }

        /**
         * Returns the list instance Gson filled, not a copy, so a caller's changes are seen by
         * every holder of this profile.
         */
        public ArrayList<SessionListModel> getSessionModels() {
            return sessionModels;
        }

        public void setSessionModels(ArrayList<SessionListModel> sessionModels) {
            this.sessionModels = sessionModels;
        }

        public ArrayList<ClinicModel> getClinicModels() {
            return clinicModels;
        }

        public void setClinicModels(ArrayList<ClinicModel> clinicModels) {
            this.clinicModels = clinicModels;
        }

        public DoctorProfileModel.AddressOfDoctor getAddressOfDoctor() {
            return addressOfDoctor;
        }

        public void setAddressOfDoctor(DoctorProfileModel.AddressOfDoctor addressOfDoctor) {
            this.addressOfDoctor = addressOfDoctor;
        }

        public ArrayList<DoctorModel> getDoctorModels() {
            return doctorModels;
        }

        public void setDoctorModels(ArrayList<DoctorModel> doctorModels) {
            this.doctorModels = doctorModels;
        }

        public ArrayList<NewReviewModel> getReviewArrayList() {
            return reviewArrayList;
        }

        public void setReviewArrayList(ArrayList<NewReviewModel> reviewArrayList) {
            this.reviewArrayList = reviewArrayList;
        }

        public int getUserreg_id() {
            return userreg_id;
        }

        public void setUserreg_id(int userreg_id) {
            this.userreg_id = userreg_id;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getSpeciality() {
            return speciality;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }

        public String getQualification() {
            return qualification;
        }

        public void setQualification(String qualification) {
            this.qualification = qualification;
        }

        public String getLocation_name() {
            return location_name;
        }

        public void setLocation_name(String location_name) {
            this.location_name = location_name;
        }

        public int getLoc_user_id() {
            return loc_user_id;
        }

        public void setLoc_user_id(int loc_user_id) {
            this.loc_user_id = loc_user_id;
        }

        public int getConsult_fee() {
            return consult_fee;
        }

        public void setConsult_fee(int consult_fee) {
            this.consult_fee = consult_fee;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getYears_of_exp() {
            return years_of_exp;
        }

        public void setYears_of_exp(int years_of_exp) {
            this.years_of_exp = years_of_exp;
        }

        public int getMnthof_experience() {
            return mnthof_experience;
        }

        public void setMnthof_experience(int mnthof_experience) {
            this.mnthof_experience = mnthof_experience;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getContact_number() {
            return contact_number;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

        public int getRecommendation() {
            return recommendation;
        }

        public void setRecommendation(int recommendation) {
            this.recommendation = recommendation;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public int getAppUserType() {
            return appUserType;
        }

        public void setAppUserType(int appUserType) {
            this.appUserType = appUserType;
        }

        public int getFavourate_docid() {
            return favourate_docid;
        }

        public void setFavourate_docid(int favourate_docid) {
            this.favourate_docid = favourate_docid;
        }
    }
}
