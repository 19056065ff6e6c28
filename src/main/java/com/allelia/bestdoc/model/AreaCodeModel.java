package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

/**
 * An area of a hospital's catchment, from the area_code.json assets (thangam, ascent, sh; neo/area.json): {"code", "description"}.
 */
public class AreaCodeModel {

    @SerializedName("code")
    private String code;

    @SerializedName("description")
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
