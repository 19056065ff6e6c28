/*
 * Reacts to Firebase instance token refreshes, including the first token issued, by posting the
 * current token to the server. onTokenRefresh reads the token, and sendRegistrationToServer
 * requires a logged-in user with a stored registration id. api_updateDeviceToken then sends both
 * as form parameters and ignores the reply. These steps match the token path in
 * FirebaseMessagingService.
 */
package com.allelia.bestdoc.utils.fcm;

import android.util.Log;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.JsonSyntaxException;

import java.net.URLEncoder;
import java.util.HashMap;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {
    /**
     * Log tag shared by both log calls in this service.
     */
    private String TAG = "FIREBASE";
    /**
     * Called if InstanceID token is updated, including when the token
     * is initially generated. Sends the new token to the server.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        Log.e(TAG, "sendRegistrationToServer token: " + token);

        String mUserRegId = SharedPref.getUserRegId();
        // Without a login or a registration id, the refreshed token is neither sent nor stored for
        // a retry.
        if (SharedPref.getLoggedIn_Status() && Utils.isNotEmpty(mUserRegId)) {
            api_updateDeviceToken(mUserRegId, token);
        }
    }

    private void api_updateDeviceToken(String mUserRegId, String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userreg_id", mUserRegId);
        try {
            // An encoding failure is swallowed, which leaves device_token out of the request.
            params.put("device_token", URLEncoder.encode(token, "UTF-8"));
        } catch (Exception e) { }

        // Every callback ignores its outcome, so a failed upload is neither retried nor reported.
        VolleyResponse.postRequest(this, UriList.getUpdateDeviceTokenUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                try {
                    if (response.getStatus()) {
                        //setting token key success
                    }
                } catch (JsonSyntaxException e) { e.printStackTrace(); }
            }

            @Override
            public void onErrorResponse(VolleyError error) { }

            @Override
            public void onNoConnection() { }
        });
    }
}
