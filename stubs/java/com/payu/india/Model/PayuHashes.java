// Stand-in for the PayU SDK's PayuHashes: the server-made hashes for a checkout, passed in an Intent.
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the PayU SDK's PayuHashes, which has a getter for each hash, this stub has only setters,
 * and the values are kept just to pass through writeToParcel and createFromParcel.
 */
public class PayuHashes implements Parcelable {
    private String paymentHash;
    private String paymentRelatedDetailsForMobileSdkHash;
    private String vasForMobileSdkHash;
    private String deleteCardHash;
    private String storedCardsHash;
    private String editCardHash;
    private String saveCardHash;

    public PayuHashes() {
    }

    public void setPaymentHash(String paymentHash) {
        this.paymentHash = paymentHash;
    }

    public void setPaymentRelatedDetailsForMobileSdkHash(String hash) {
        this.paymentRelatedDetailsForMobileSdkHash = hash;
    }

    public void setVasForMobileSdkHash(String vasForMobileSdkHash) {
        this.vasForMobileSdkHash = vasForMobileSdkHash;
    }

    public void setDeleteCardHash(String deleteCardHash) {
        this.deleteCardHash = deleteCardHash;
    }

    public void setStoredCardsHash(String storedCardsHash) {
        this.storedCardsHash = storedCardsHash;
    }

    public void setEditCardHash(String editCardHash) {
        this.editCardHash = editCardHash;
    }

    public void setSaveCardHash(String saveCardHash) {
        this.saveCardHash = saveCardHash;
    }

    public static final Creator<PayuHashes> CREATOR = new Creator<PayuHashes>() {
        @Override
        public PayuHashes createFromParcel(Parcel in) {
            PayuHashes hashes = new PayuHashes();
            hashes.paymentHash = in.readString();
            hashes.paymentRelatedDetailsForMobileSdkHash = in.readString();
            hashes.vasForMobileSdkHash = in.readString();
            hashes.deleteCardHash = in.readString();
            hashes.storedCardsHash = in.readString();
            hashes.editCardHash = in.readString();
            hashes.saveCardHash = in.readString();
            return hashes;
        }

        @Override
        public PayuHashes[] newArray(int size) {
            return new PayuHashes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentHash);
        dest.writeString(paymentRelatedDetailsForMobileSdkHash);
        dest.writeString(vasForMobileSdkHash);
        dest.writeString(deleteCardHash);
        dest.writeString(storedCardsHash);
        dest.writeString(editCardHash);
        dest.writeString(saveCardHash);
    }
}
