/*
 * Holds one doctor entry for Gson and covers several JSON shapes at once. camelCase keys such as
 * doctorName, fees and locUserId fill the new-prefixed fields, while snake_case keys such as
 * doctor_name, consult_fee and loc_user_id fill doctorName, consultationFee and locUserId. Beside
 * the doctor's own details it carries sessions, free slots, unit doctors, the clinic location and
 * a nested address. The two constructors set only ids, name, fee and optionally the clinic name.
 * The only derived text comes from AddressClinic.getAddress and unitDoctorList.
 */
package com.allelia.bestdoc.model;

import com.allelia.bestdoc.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DoctorModel {
    /**
     * Holds the same kind of value as doctorName but comes from the "doctorName" key.
     * getNewDocName and getDoctorName therefore return different things depending on which key the
     * response used.
     */
    @SerializedName("doctorName")
    private String newDocName;

    /**
     * Filled from "fees"; consultationFee is filled separately from "consult_fee", and neither
     * field is copied into the other.
     */
    @SerializedName("fees")
    private int newFees;

    /**
     * Filled from "locUserId", while locUserId further down comes from "loc_user_id".
     */
    @SerializedName("locUserId")
    private int newLocUserId;

    @SerializedName("datamateFlag")
    private int datamateFlag;

    /**
     * A list read from "specialities", whereas specialty further down is a single String read from
     * "speciality".
     */
    @SerializedName("specialities")
    private ArrayList<String> specltyModels;

    @SerializedName("sessions")
    private ArrayList<SessionModel> sessionModels;

    /**
     * Each boolean flag stays false when its key is absent.
     */
    @SerializedName("hms_intgrtion_status")
    private boolean hms_intgrtion_status;

    @SerializedName("centralized_view_flag")
    private boolean centralized_view_flag;

    @SerializedName("bduserflag")
    private boolean bduserflag;

    @SerializedName("webplugin_base_url")
    private String webplugin_base_url;

    @SerializedName("appbtnflag")
    private int appbtnflag;

    public String getWebplugin_base_url() {
        return webplugin_base_url;
    }

    public void setWebplugin_base_url(String webplugin_base_url) {
        this.webplugin_base_url = webplugin_base_url;
    }

    public int getAppbtnflag() {
        return appbtnflag;
    }

    public void setAppbtnflag(int appbtnflag) {
        this.appbtnflag = appbtnflag;
    }

    public boolean isBduserflag() {
        return bduserflag;
    }

    public void setBduserflag(boolean bduserflag) {
        this.bduserflag = bduserflag;
    }

    public boolean isHms_intgrtion_status() {
        return hms_intgrtion_status;
    }

    public void setHms_intgrtion_status(boolean hms_intgrtion_status) {
        this.hms_intgrtion_status = hms_intgrtion_status;
    }

    public boolean isCentralized_view_flag() {
        return centralized_view_flag;
    }

    public void setCentralized_view_flag(boolean centralized_view_flag) {
        this.centralized_view_flag = centralized_view_flag;
    }

    public ArrayList<SessionModel> getSessionModels() {
        return sessionModels;
    }

    public void setSessionModels(ArrayList<SessionModel> sessionModels) {
        this.sessionModels = sessionModels;
    }

    public ArrayList<UnitDoctors> getUnitDoctors() {
        return unitDoctors;
    }

    public void setUnitDoctors(ArrayList<UnitDoctors> unitDoctors) {
        this.unitDoctors = unitDoctors;
    }

    @SerializedName("unitDoctorDetails")
    private ArrayList<UnitDoctors> unitDoctors;

    public int getDatamateFlag() {
        return datamateFlag;
    }

    public void setDatamateFlag(int datamateFlag) {
        this.datamateFlag = datamateFlag;
    }

    public int getNewLocUserId() {
        return newLocUserId;
    }

    public void setNewLocUserId(int newLocUserId) {
        this.newLocUserId = newLocUserId;
    }

    public int getNewFees() {
        return newFees;
    }

    public void setNewFees(int newFees) {
        this.newFees = newFees;
    }

    public String getNewDocName() {
        return newDocName;
    }

    public void setNewDocName(String newDocName) {
        this.newDocName = newDocName;
    }

    public void setSpecltyModels(ArrayList<String> specltyModels) {
        this.specltyModels = specltyModels;
    }

    @SerializedName("slot_available_flag")
    private int slotAvailableFlag;
    @SerializedName("next_available_date")
    private String nextAvailableDate;

    public ArrayList<String> getUnitDoctorsList() {
        return unitDoctorsList;
    }

    public void setUnitDoctorsList(ArrayList<String> unitDoctorsList) {
        this.unitDoctorsList = unitDoctorsList;
    }

    @SerializedName("unitDoctors")
    private ArrayList<String> unitDoctorsList;

    public int getFavDocId() {
        return favDocId;
    }

    public int getAppUserType() {
        return appUserType;
    }

    public void setAppUserType(int appUserType) {
        this.appUserType = appUserType;
    }

    /**
     * "fileUrl" here and "file_url" for clinic_dr_img are separate keys, so each image field is
     * filled on its own.
     */
    @SerializedName("fileUrl")
    private String fileUrl;

    public ArrayList<String> getSpecltyModels() {
        return specltyModels;
    }



    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    @SerializedName("department_name")
    private String department_name;


    public String getSplIds() {
        return splIds;
    }

    public void setSplIds(String splIds) {
        this.splIds = splIds;
    }

    /**
     * The speciality ids arrive as one String, not as a list.
     */
    @SerializedName("specialityIds")
    private String splIds;

    public int getSlotAvailableFlag() {
        return slotAvailableFlag;
    }

    public void setSlotAvailableFlag(int slotAvailableFlag) {
        this.slotAvailableFlag = slotAvailableFlag;
    }

    public String getNextAvailableDate() {
        return nextAvailableDate;
    }

    public void setNextAvailableDate(String nextAvailableDate) {
        this.nextAvailableDate = nextAvailableDate;
    }

    @SerializedName("doctor_name")
    private String doctorName;
    @SerializedName("consult_fee")
    private int consultationFee;
    @SerializedName("sex")
    private String sex;
    @SerializedName("speciality")
    private String specialty;
    @SerializedName("qualification")
    private String qualification;
    @SerializedName("location_name")
    private String clinicName;
    @SerializedName("address")
    private AddressClinic address;
    @SerializedName("loc_user_id")
    private int locUserId;
    /**
     * Coordinates and distance are primitive doubles, so a missing key leaves 0.0 rather than
     * null, unlike the boxed distance in ClinicModel.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("distance")
    private double distance;
    @SerializedName("locid")
    private int locId;
    @SerializedName("userreg_id")
    private int userRegId;
    @SerializedName("department_id")
    private int departmentId;
    /**
     * The initial values of favDocId, rating, recommendation and contactNumber hold for objects
     * built through the constructors.
     */
    @SerializedName("favourate_docid")
    private int favDocId = 0;
    @SerializedName("freeslots")
    private ArrayList<SlotModel> freeSlots;
    @SerializedName("rating")
    private int rating = 0;
    @SerializedName("recommendation")
    private int recommendation = 0;
    @SerializedName("contact_number")
    private String contactNumber = "";
    private String date;
    @SerializedName("years_of_exp")
    private int yearsOfExp;
    @SerializedName("file_url")
    private String clinic_dr_img;
    @SerializedName("appUserType")
    private int appUserType;

    /**
     * Sets only the registration id, fee, location user id and doctor name. Every other field
     * keeps its default or its initial value.
     */
    public DoctorModel(int userRegId, int consultationFee, int locUserId, String doctorName) {
        this.userRegId = userRegId;
        this.locUserId = locUserId;
        this.doctorName = doctorName;
        this.consultationFee = consultationFee;
    }

    /**
     * Also sets clinicName, but here the fee comes last and locUserId second. Mixing up the two
     * parameter orders swaps int arguments without any compile error.
     */
    public DoctorModel(int userRegId, int locUserId, String doctorName, String clinicName, int consultFee) {
        this.userRegId = userRegId;
        this.locUserId = locUserId;
        this.doctorName = doctorName;
        this.clinicName = clinicName;
        this.consultationFee = consultFee;
    }

    public String getClinic_dr_img() {
        return clinic_dr_img;
    }

    public void setClinic_dr_img(String clinic_dr_img) {
        this.clinic_dr_img = clinic_dr_img;
    }

    public void setFavDocId(int favDocId) {
        this.favDocId = favDocId;
    }

    public int getRating() {
        return rating;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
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

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getConsultationFee() {
        return consultationFee;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public double getDistance() {
        return distance;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public ArrayList<SlotModel> getFreeSlots() {
        return freeSlots;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLocUserId() {
        return locUserId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getQualification() {
        return qualification;
    }

    public int getLocId() {
        return locId;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public String getSex() {
        return sex;
    }

    public String getSpecialty() {
        return specialty;
    }

    public int getUserRegId() {
        return userRegId;
    }

    public int getYearsOfExp() {
        return yearsOfExp;
    }

    public void setConsultationFee(int consultationFee) {
        this.consultationFee = consultationFee;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setFreeSlots(ArrayList<SlotModel> freeSlots) {
        this.freeSlots = freeSlots;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocUserId(int locUserId) {
        this.locUserId = locUserId;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setUserRegId(int userRegId) {
        this.userRegId = userRegId;
    }

    public void setYearsOfExp(int yearsOfExp) {
        this.yearsOfExp = yearsOfExp;
    }

    public AddressClinic getAddress() {
        return address;
    }

    public void setAddress(AddressClinic address) {
        this.address = address;
    }

    /**
     * Separate from ClinicProfileModel.AddressClinic: it reads "road" without an underscore and
     * has no locality or state. It joins doorNo, building, landmark, road and address with commas,
     * so each null part enters the string as the text "null" before Utils.stringFormat receives
     * it.
     */
    public class AddressClinic {
        @SerializedName("address")
        private String address;
        @SerializedName("doorno")
        private String doorNo;
        @SerializedName("road")
        private String road;
        @SerializedName("land_mark")
        private String landmark;
        @SerializedName("buildng")
        private String building;

        public String getAddress() {
            String addr = doorNo + "," + building + "," + landmark + "," + road + "," + address;
            return Utils.stringFormat(addr);
        }
    }
    // Comma-separated names of the unit doctors
    public String unitDoctorList() {
        // Example: the names "A" and "B" give "A" and then "A, B", and a null list gives "".
        // Whether a separator goes in depends on whether the text built so far passes
        // Utils.isNotEmpty.
        String listString = "";
        if(unitDoctors!=null) {
            for (UnitDoctors s : unitDoctors) {
                listString = listString + (Utils.isNotEmpty(listString) ? ", " : "") + s.getDoctorName();
            }
        }
        return listString;
    }
}
