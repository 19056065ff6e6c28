// Stand-in for Razorpay's Checkout: payment is not available, so open() answers unpaid. The
// activity, if it is a PaymentResultWithDataListener or PaymentResultListener, gets
// onPaymentError(PAYMENT_UNAVAILABLE, message), posted to the main looper. preload() does nothing.
// Only a test may make it answer paid, through the package-private field paid (a helper under
// src/test/java/com/razorpay); nothing in the app or the stand-ins sets it.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class Checkout {
    private static final int PAYMENT_UNAVAILABLE = 0;
    private static final String MESSAGE = "Payment is not available: no payment was taken";

    static boolean paid;
    private static int payments;

    public Checkout() {
    }

    public static void preload(Context context) {
    }

    public void open(final Activity activity, final JSONObject options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid && activity instanceof PaymentResultWithDataListener) {
                    String paymentId = String.format("pay_%08d", ++payments);
                    ((PaymentResultWithDataListener) activity).onPaymentSuccess(paymentId,
                            new PaymentData(Integer.toHexString((options.optString("order_id") + "|" + paymentId).hashCode())));
                } else if (activity instanceof PaymentResultWithDataListener) {
                    ((PaymentResultWithDataListener) activity).onPaymentError(PAYMENT_UNAVAILABLE, MESSAGE, new PaymentData());
                } else if (activity instanceof PaymentResultListener) {
                    ((PaymentResultListener) activity).onPaymentError(PAYMENT_UNAVAILABLE, MESSAGE);
                } else {
                    Log.w("Checkout", MESSAGE);
                }
            }
        });
    }
}
