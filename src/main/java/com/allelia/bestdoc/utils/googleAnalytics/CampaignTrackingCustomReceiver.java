/*
 * Reads the "referrer" string extra from a received broadcast intent, prints it to standard
 * output, and then passes the same context and intent on to the Google Analytics
 * CampaignTrackingReceiver, which does its own campaign handling. A private helper URL-decodes a
 * referral string, splits it into key=value pairs and picks out the utm_source and utm_medium
 * entries.
 */
package com.allelia.bestdoc.utils.googleAnalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CampaignTrackingCustomReceiver extends BroadcastReceiver {
    private static final String PLAY_STORE_REFERRER_KEY = "referrer";
    private static final String UTM_SOURCE_KEY = "utm_source";
    private static final String UTM_MEDIUM_KEY = "utm_medium";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The value is null when the intent has no such extra; println then prints the text "null"
        // rather than failing.
        final String play_referral = intent.getStringExtra(PLAY_STORE_REFERRER_KEY);
        System.out.println(play_referral);
        // The intent is passed on unchanged, so the library sees the same extras that were read
        // above.
        new CampaignTrackingReceiver().onReceive(context,intent);
    }

    private void campaignParams(String referral){
        try {
            // Decoding happens before splitting, so encoded '&' and '=' also act as delimiters:
            // "utm_source%3Dabc%26utm_medium%3Dxyz" becomes "utm_source=abc&utm_medium=xyz", which
            // gives the pairs "utm_source=abc" and "utm_medium=xyz".
            referral = URLDecoder.decode(referral, "UTF-8");

            //Use '&' as a delimiter.
            String[] pairs = referral.split("&");
            for(String pair : pairs) {
                //Look for 'utm_source' and 'utm_medium'
                String[] values = pair.split("=");

                if(values[0].equals(UTM_SOURCE_KEY)){
                    String utm_source = values[1];
                }else if(values[0].equals(UTM_MEDIUM_KEY)){
                    String utm_medium = values[1];
                }
            }

        } catch (UnsupportedEncodingException e) {
            // UTF-8 should always be supported. Ignore or handle this if encountered
            e.printStackTrace();
        }
    }

}
