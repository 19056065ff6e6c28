package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

/**
 * An id with its name, such as a district or a region.
 */
public class CommonIdValueModel {

    @SerializedName("id")
    private int id;

    @SerializedName("value")
    private String value;

    public CommonIdValueModel(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
