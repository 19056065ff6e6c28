/*
 * Holds one prescription line as Gson reads it from the keys bill_no, medicine_name and
 * created_date, keeping each value as the raw string. With no constructor declared, Gson uses the
 * implicit one, and keys that are absent leave their fields null.
 */
package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

public class PrescriptionModel1 {
    @SerializedName("bill_no")
    private String bill_no;


    @SerializedName("medicine_name")
    private String medicine_name;

    @SerializedName("created_date")
    private String created_date;

    public String getBill_no() {
        return bill_no;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
}
