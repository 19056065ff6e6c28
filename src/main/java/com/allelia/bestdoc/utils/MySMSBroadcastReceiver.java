package com.allelia.bestdoc.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast (declared in the manifest), takes the OTP out of the SMS
 * text and hands it to the screen that registered last through setListener.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {

    /** The first stand-alone run of 4 to 6 digits in the message. */
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    /** Held weakly, so a registered screen that has gone away can still be collected. */
    private static WeakReference<Listener> listener = new WeakReference<>(null);

    public interface Listener {
        void onOtpReceived(String otp);
    }

    public static void setListener(Listener otpListener) {
        listener = new WeakReference<>(otpListener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        LogUtils.LOGD("MySMSBroadcastReceiver", "SMS received: " + message);
        String otp = extractOtp(message);
        Listener current = listener.get();
        if (otp != null && current != null) {
            current.onOtpReceived(otp);
        }
    }

    /**
     * Returns the OTP digits of the message, or null when it has none.
     */
    static String extractOtp(String message) {
        if (message == null) {
            return null;
        }
        Matcher matcher = OTP_PATTERN.matcher(message);
        return matcher.find() ? matcher.group() : null;
    }
}
