/*
 * Holds one clinic entry as Gson reads it from JSON. Each field is filled from the key in its
 * @SerializedName annotation, not from the field's own name, and the getters and setters pass
 * values through unchanged. The two locality getters are the only members that compute anything:
 * both tidy the commas in the text that came under the "address" key, one for display and one for
 * search.
 */
package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

public class ClinicModel {
    @SerializedName("loc_id")
    private int locId;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("location_name")
    private String clinicName;
    /**
     * The JSON key "address" fills locality and the key "localty" fills location, so code reading
     * the street text must use the locality getters, not getLocation.
     */
    @SerializedName("address")
    private String locality;
    @SerializedName("localty")
    private String location;
    @SerializedName("phno")
    private String mobileNo;
    /**
     * This field is read and written through getCity_locpinid and setCity_locpinid, and locUserId
     * below through getLocuserid and setLocuserid; neither accessor pair is named after its field.
     */
    @SerializedName("city_locpinid")
    private String cityLocPinId;
    @SerializedName("locuserid")
    private String locUserId;
    @SerializedName("appbtnflag")
    private int appbtnflag;
    @SerializedName("clinic_userregid")
    private String clinic_userregid;
    /**
     * Boxed, so a missing or null "distance" key leaves null rather than 0, and callers that unbox
     * it must check first. The int fields, by contrast, stay 0 when their key is absent.
     */
    @SerializedName("distance")
    private Double distance;

    @SerializedName("fileUrl")
    private String fileUrl;

    @SerializedName("specialityId")
    private int specialityId;

    public int getAppbtnflag() {
        return appbtnflag;
    }

    public void setAppbtnflag(int appbtnflag) {
        this.appbtnflag = appbtnflag;
    }

    public String getClinic_userregid() {
        return clinic_userregid;
    }

    public void setClinic_userregid(String clinic_userregid) {
        this.clinic_userregid = clinic_userregid;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String phno) {
        this.mobileNo = phno;
    }

    public String getCity_locpinid() {
        return cityLocPinId;
    }

    public void setCity_locpinid(String cityLocPinId) {
        this.cityLocPinId = cityLocPinId;
    }

    public int getLocId() {
        return locId;
    }

    public String getClinicName() {
        return clinicName;
    }

    // Collapses repeated commas, adds a space after each and drops a leading separator
    public String getLocality() {
        // A null address gives an empty string instead of null. Example: "  ,A,,B " trims to
        // ",A,,B", collapses to ",A,B", gains spaces as ", A, B", and loses the leading separator
        // to give "A, B".
        if(locality==null) return "";
        return locality.trim().replaceAll(",+",",").replaceAll(",", ", ").replaceFirst("^, ", "");
    }
    /**
     * Keeps the bare comma form without spaces and keeps any leading comma, so ",A,,B" becomes
     * ",A,B". Null also gives "".
     */
    public String getLocalitySearch() {
        if(locality==null) return "";
        return locality.trim().replaceAll(",+",",");
    }

    public String getLocuserid() {
        return locUserId;
    }

    public void setLocuserid(String locUserId) {
        this.locUserId = locUserId;
    }
}
