// Stand-in for the PayU SDK's Payu: setting up the SDK does nothing, as no payment is taken here.
package com.payu.india.Payu;

import android.app.Activity;

public final class Payu {

    private Payu() {
    }

    public static void setInstance(Activity activity) {
    }
}
