package com.allelia.bestdoc.model;

/**
 * What the user searches for: a place (district, region, the clinic pin), a speciality and the
 * tab to show, carried from Landing to the result screens. latitude/longitude are the place's,
 * userLatitude/userLongitude the device's own fix.
 */
public class LocationModel {

    private String locationName;
    private String district;
    private int districtId;
    private int regionId;
    private int cityLocPinId;
    private String latitude = "";
    private String longitude = "";
    private String userLatitude = "";
    private String userLongitude = "";
    private String speciality;
    private int specialityId;
    private int tabPosition;
    private boolean clicked;

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public int getCityLocPinId() {
        return cityLocPinId;
    }

    public void setCityLocPinId(int cityLocPinId) {
        this.cityLocPinId = cityLocPinId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getUserlatitude() {
        return userLatitude;
    }

    public void setUserLatitude(String userLatitude) {
        this.userLatitude = userLatitude;
    }

    public String getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(String userLongitude) {
        this.userLongitude = userLongitude;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public int getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
