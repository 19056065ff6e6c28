/*
 * Holds renewal details that Gson reads from a response: a total amount, visit type, OP number and
 * centralized token. The token getter returns the stored value with leading and trailing
 * whitespace removed.
 */
package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

public class RenewModel {

    /**
     * Read as a float, so a JSON amount of 150.5 keeps its fraction; when the key is absent the
     * field stays 0.0.
     */
    @SerializedName("total_amount")
    private float total_amount;

    @SerializedName("visit_type")
    private String visit_type;

    @SerializedName("op_number")
    private String op_number;

    /**
     * Trims on every read, so "  T1 " is returned as "T1" while the stored field stays untrimmed;
     * when the key was absent the field is null and this call throws.
     */
    public String getCentralizedToken() {
        return centralizedToken.trim();
    }

    public void setCentralizedToken(String centralizedToken) {
        this.centralizedToken = centralizedToken;
    }

    @SerializedName("centralizedToken")
    private String centralizedToken;

    public String getVisit_type() {
        return visit_type;
    }

    public void setVisit_type(String visit_type) {
        this.visit_type = visit_type;
    }

    public String getOp_number() {
        return op_number;
    }

    public void setOp_number(String op_number) {
        this.op_number = op_number;
    }

    public float getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(float total_amount) {
        this.total_amount = total_amount;
    }
}
