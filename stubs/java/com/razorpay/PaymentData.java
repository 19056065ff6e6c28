// Stand-in for Razorpay's PaymentData: details of a payment. No payment is made here, so the
// signature is null, except for the paid answer that only a test can ask Checkout for.
package com.razorpay;

public class PaymentData {
    private String signature;

    PaymentData() {
    }

    PaymentData(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }
}
