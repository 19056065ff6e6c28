// Stand-in for Razorpay's PaymentResultWithDataListener: like PaymentResultListener, with PaymentData.
package com.razorpay;

public interface PaymentResultWithDataListener {

    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String response, PaymentData paymentData);
}
