// Stand-in for Razorpay's PaymentResultListener: an activity told the outcome of Checkout.open.
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
