package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

/**
 * A country in the country-code picker: id, name, ISO code (e.g. "IND") and dial prefix
 * (e.g. "+91").
 */
public class CountryCodeModel {

    @SerializedName("countryId")
    private int countryId;

    @SerializedName("countryName")
    private String countryName;

    @SerializedName("isoCode")
    private String isoCode;

    @SerializedName("countryCode")
    private String countryCode;

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * The picker's text for a country, e.g. "IND (+91)".
     */
    public String setCountryFormat(String isoCode, String countryCode) {
        return isoCode + " (" + countryCode + ")";
    }
}
