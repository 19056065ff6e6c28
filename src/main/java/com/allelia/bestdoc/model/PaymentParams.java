package com.allelia.bestdoc.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parameters of an online payment: the amount and product, the payer, the return URLs, the
 * booking details carried in udf1-udf5, the hashes and key from the server, and the app's service,
 * channel and location ids. Sent to the server as JSON and handed to the payment screen as a
 * Parcelable.
 */
public class PaymentParams implements Parcelable {

    private String key;
    private String txnId;
    private String amount;
    private String productInfo;
    private String firstName;
    private String email;
    private String phone;
    private String surl;
    private String furl;
    private String udf1;
    private String udf2;
    private String udf3;
    private String udf4;
    private String udf5;
    private String hash;
    private String userCredentials;
    private String serviceId;
    private String channelId;
    private String locId;

    public PaymentParams() {
    }

    protected PaymentParams(Parcel in) {
        key = in.readString();
        txnId = in.readString();
        amount = in.readString();
        productInfo = in.readString();
        firstName = in.readString();
        email = in.readString();
        phone = in.readString();
        surl = in.readString();
        furl = in.readString();
        udf1 = in.readString();
        udf2 = in.readString();
        udf3 = in.readString();
        udf4 = in.readString();
        udf5 = in.readString();
        hash = in.readString();
        userCredentials = in.readString();
        serviceId = in.readString();
        channelId = in.readString();
        locId = in.readString();
    }

    public static final Creator<PaymentParams> CREATOR = new Creator<PaymentParams>() {
        @Override
        public PaymentParams createFromParcel(Parcel in) {
            return new PaymentParams(in);
        }

        @Override
        public PaymentParams[] newArray(int size) {
            return new PaymentParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(txnId);
        dest.writeString(amount);
        dest.writeString(productInfo);
        dest.writeString(firstName);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(surl);
        dest.writeString(furl);
        dest.writeString(udf1);
        dest.writeString(udf2);
        dest.writeString(udf3);
        dest.writeString(udf4);
        dest.writeString(udf5);
        dest.writeString(hash);
        dest.writeString(userCredentials);
        dest.writeString(serviceId);
        dest.writeString(channelId);
        dest.writeString(locId);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public void setUdf2(String udf2) {
        this.udf2 = udf2;
    }

    public void setUdf3(String udf3) {
        this.udf3 = udf3;
    }

    public void setUdf4(String udf4) {
        this.udf4 = udf4;
    }

    public void setUdf5(String udf5) {
        this.udf5 = udf5;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setUserCredentials(String userCredentials) {
        this.userCredentials = userCredentials;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }
}
