/*
 * Reads a department id and name from the keys department_id and department_name, and exposes them
 * through speciality-named accessors.
 */
package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

public class SpecialityModel {

    @SerializedName("department_id")
    private int specialityId;

    @SerializedName("department_name")
    private String specialityName;

    /**
     * This is the only constructor and it takes arguments, so Gson builds parsed instances without
     * running it.
     */
    public SpecialityModel(int specialityId, String specialityName) {
        this.specialityId = specialityId;
        this.specialityName = specialityName;
    }

    public int getSpecialityId() {
        return specialityId;
    }

    public String getSpecialityName() {
        return specialityName;
    }



    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }

    public void setSpecialityName(String specialityName) {
        this.specialityName = specialityName;
    }
}
