/*
 * Gson maps a server response onto fourteen String fields. Most are precomputed hash values, one
 * per payment or saved-card operation named by its key. The rest are the payment key, salt,
 * transaction id, user key and an additional charge. The class computes nothing: each getter
 * returns the text as received and each setter replaces it. Because every key is fixed by
 * @SerializedName, renaming a Java field is harmless, while changing an annotation string changes
 * which key is read.
 */
package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

public class HashResponseModel {

    @SerializedName("payment_hash")
    private String payment_hash;

    /**
     * Kept as a String even though it names a charge, so callers must parse it before any
     * arithmetic. It is null when the key was absent.
     */
    @SerializedName("additional_charge")
    private String additional_charge;

    @SerializedName("edit_user_card_hash")
    private String edit_user_card_hash;

    @SerializedName("delete_user_card_hash")
    private String delete_user_card_hash;

    @SerializedName("payment_salt")
    private String payment_salt;

    /**
     * The transaction id is kept as text, so leading zeros or letters pass through unchanged.
     */
    @SerializedName("txn_id")
    private String txn_id;

    @SerializedName("payment_key")
    private String payment_key;

    /**
     * Each *_hash field is filled only from its own key. Gson leaves any hash the server did not
     * send as null, so callers need a null check for each operation.
     */
    @SerializedName("get_user_cards_hash")
    private String get_user_cards_hash;

    @SerializedName("save_user_card_hash")
    private String save_user_card_hash;

    @SerializedName("get_merchant_ibibo_codes_hash")
    private String get_merchant_ibibo_codes_hash;

    /**
     * This value and payment_related_details_for_mobile_sdk_hash arrive as separate strings, and
     * neither is derived from the other here.
     */
    @SerializedName("vas_for_mobile_sdk_hash")
    private String vas_for_mobile_sdk_hash;

    @SerializedName("payment_related_details_for_mobile_sdk_hash")
    private String payment_related_details_for_mobile_sdk_hash;

    @SerializedName("verify_payment_hash")
    private String verify_payment_hash;

    @SerializedName("user_key")
    private String user_key;

    public String getUser_key() {
        return user_key;
    }

    public void setUser_key(String user_key) {
        this.user_key = user_key;
    }

    public String getAdditional_charge() {
        return additional_charge;
    }

    public void setAdditional_charge(String additional_charge) {
        this.additional_charge = additional_charge;
    }

    public String getPayment_key() {
        return payment_key;
    }

    public void setPayment_key(String payment_key) {
        this.payment_key = payment_key;
    }

    public String getPayment_salt() {
        return payment_salt;
    }

    public void setPayment_salt(String payment_salt) {
        this.payment_salt = payment_salt;
    }

    public String getTxn_id() {
        return txn_id;
    }

    public void setTxn_id(String txn_id) {
        this.txn_id = txn_id;
    }

    public String getSave_user_card_hash() {
        return save_user_card_hash;
    }

    public void setSave_user_card_hash(String save_user_card_hash) {
        this.save_user_card_hash = save_user_card_hash;
    }

    public String getPayment_related_details_for_mobile_sdk_hash() {
        return payment_related_details_for_mobile_sdk_hash;
    }

    public void setPayment_related_details_for_mobile_sdk_hash(String payment_related_details_for_mobile_sdk_hash) {
        this.payment_related_details_for_mobile_sdk_hash = payment_related_details_for_mobile_sdk_hash;
    }

    public String getGet_merchant_ibibo_codes_hash() {
        return get_merchant_ibibo_codes_hash;
    }

    public void setGet_merchant_ibibo_codes_hash(String get_merchant_ibibo_codes_hash) {
        this.get_merchant_ibibo_codes_hash = get_merchant_ibibo_codes_hash;
    }

    /**
     * The getter name repeats "get" because the field itself starts with get_; it returns
     * get_user_cards_hash.
     */
    public String getGet_user_cards_hash() {
        return get_user_cards_hash;
    }

    public void setGet_user_cards_hash(String get_user_cards_hash) {
        this.get_user_cards_hash = get_user_cards_hash;
    }

    public String getVas_for_mobile_sdk_hash() {
        return vas_for_mobile_sdk_hash;
    }

    public void setVas_for_mobile_sdk_hash(String vas_for_mobile_sdk_hash) {
        this.vas_for_mobile_sdk_hash = vas_for_mobile_sdk_hash;
    }

    public String getEdit_user_card_hash() {
        return edit_user_card_hash;
    }

    public void setEdit_user_card_hash(String edit_user_card_hash) {
        this.edit_user_card_hash = edit_user_card_hash;
    }

    public String getPayment_hash() {
        return payment_hash;
    }

    public void setPayment_hash(String payment_hash) {
        this.payment_hash = payment_hash;
    }

    public String getDelete_user_card_hash() {
        return delete_user_card_hash;
    }

    public void setDelete_user_card_hash(String delete_user_card_hash) {
        this.delete_user_card_hash = delete_user_card_hash;
    }

    public String getVerify_payment_hash() {
        return verify_payment_hash;
    }

    public void setVerify_payment_hash(String verify_payment_hash) {
        this.verify_payment_hash = verify_payment_hash;
    }
}
