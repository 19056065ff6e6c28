package com.razorpay;

/** Test code alone: makes the Razorpay stand-in answer paid, or unpaid again. */
public final class PaidCheckout {

    private PaidCheckout() {
    }

    public static void set(boolean paid) {
        Checkout.paid = paid;
    }
}
