// Stand-in for PayU's checkout screen: PayU payment is not available, so it answers unpaid at
// once by finishing with RESULT_CANCELED (the default result), without taking any payment.
package com.payu.payuui.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PayUBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
