package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's country: its id, dial prefix (e.g. "+91") and ISO code (e.g. "IND").
 */
public class CountryModel {

    @SerializedName("country_id")
    private int countryId;

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("iso_code")
    private String isoCode;

    public int getCountryId() {
        return countryId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getIsoCode() {
        return isoCode;
    }
}
