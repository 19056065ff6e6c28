package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

/**
 * An area with its code, from the "locations" list of the countries.json asset.
 */
public class LocationModel2 {

    @SerializedName("area_code")
    private String areaCode;

    @SerializedName("area_name")
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
