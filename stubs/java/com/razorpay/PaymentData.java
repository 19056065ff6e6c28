// Stand-in for Razorpay's PaymentData: details of a payment. No payment is made here, so the
// signature is always null.
package com.razorpay;

public class PaymentData {
    private String signature;

    PaymentData() {
    }

    public String getSignature() {
        return signature;
    }
}
