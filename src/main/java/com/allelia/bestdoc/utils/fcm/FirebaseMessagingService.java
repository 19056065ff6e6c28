/*
 * Handles Firebase Cloud Messaging push messages and device-token changes for the app. Incoming
 * data payloads pass through checkNotificationType. It shows promotions to anyone, but shows
 * appointment notices only when SharedPref reports a logged-in user with a non-empty registration
 * id. showNotif then turns the status string into a title and message for MyNotifications. New
 * tokens pass through sendRegistrationToServer, which, under the same login check, posts the
 * registration id and URL-encoded token with VolleyResponse.postRequest. Message handling catches
 * and prints any exception, so a malformed payload is dropped instead of stopping the service.
 */
package com.allelia.bestdoc.utils.fcm;

import android.util.Log;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.MyNotifications;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonSyntaxException;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Log.e("FirebaseMessaging", "onMessageReceived 1 : message : " + remoteMessage.getData().toString());

            checkNotificationType(remoteMessage.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.e("NEW_TOKEN", token);
        // The token posted is the one read back from FirebaseInstanceId; the token argument is
        // only logged.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        String mUserRegId = SharedPref.getUserRegId();
        // With no logged-in user or no stored registration id, nothing is sent, and the token is
        // not kept here for a later attempt.
        if (SharedPref.getLoggedIn_Status() && Utils.isNotEmpty(mUserRegId)) {
            api_updateDeviceToken(mUserRegId, token);
        }
    }

    private void api_updateDeviceToken(String mUserRegId, String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userreg_id", mUserRegId);
        try {
            // If encoding throws, for example on a null token, the exception is swallowed and the
            // request goes out with userreg_id only.
            params.put("device_token", URLEncoder.encode(token, "UTF-8"));
        } catch (Exception e) { }

        // The outcome is not acted on: the success, error and no-connection callbacks all leave
        // state unchanged.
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

    private void checkNotificationType(Map<String, String> data) {
        try {
            // Concatenates the presence flag with the value, so a payload with status 2 logs true2
            // and one without a status logs falsenull.
            LogUtils.LOGE("status", data.containsKey(NotificationConst.FCM_STATUS_TYPE) + data.get(NotificationConst.FCM_STATUS_TYPE));
            if(!data.containsKey(NotificationConst.FCM_STATUS_TYPE))
                return;

            // Status strings 100 and 101 count as promotions and are shown without any login
            // check.
            if (NotificationConst.isPromotion(data.get(NotificationConst.FCM_STATUS_TYPE))) {
                MyNotifications.showPromotion(MyApplication.getInstance(), data);

            } else {
                String mUserRegId = SharedPref.getUserRegId();
                // Any other status is shown only to a logged-in user with a stored registration
                // id; otherwise the message is dropped silently.
                if (SharedPref.getLoggedIn_Status() && Utils.isNotEmpty(mUserRegId)) {
                    showNotif(data);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * @param data - getting notification data from message
     * Show notifications if user currently logged in.
     */
    private void showNotif(Map data) {
        LogUtils.LOGE("showNotif", "showNotif");
        String title = "";
        String message = "";
        Boolean isKnownStatus = false;
        Boolean isSessionStarted = false;

        // Status values are matched as exact strings, and any unlisted status such as 3 leaves
        // isKnownStatus false and shows nothing. The payload's message is appended to an empty
        // string, so a missing message shows as the text null.
        if (data.get(NotificationConst.FCM_STATUS_TYPE).equals("2")) {
            //appointment initiated
            isKnownStatus = true;
            title = "Appointment Initiated";
            message = data.get("message") + "";

        } else if (data.get(NotificationConst.FCM_STATUS_TYPE).equals("5")) {
            //appointment cancelled
            isKnownStatus = true;
            title = "Appointment Cancelled";
            message = data.get("message") + "";

        } else if (data.get(NotificationConst.FCM_STATUS_TYPE).equals("1")) {
            //apppointment confirmed
            isKnownStatus = true;
            title = "Appointment Confirmed";
            message = data.get("message") + "";

        } else if (data.get(NotificationConst.FCM_STATUS_TYPE).equals("10")) {
            //One day before remainder
            isKnownStatus = true;
            // Statuses 10 and 11 share this title and differ only in the message sent by the
            // server.
            title = "Appointment Remainder";
            message = data.get("message") + "";

        } else if (data.get(NotificationConst.FCM_STATUS_TYPE).equals("11")) {
            //One hour before remainder
            isKnownStatus = true;
            title = "Appointment Remainder";
            message = data.get("message") + "";

        } else if (data.get(NotificationConst.FCM_STATUS_TYPE).equals("12")) {
            //Appointment delayed
            isKnownStatus = true;
            title = "Appointment Delayed";
            message = data.get("message") + "";

        } else if (data.get(NotificationConst.FCM_STATUS_TYPE).equals("13")) {
            //Appointment Session started
            isKnownStatus = true;
            // Only status 13 marks the session as started and takes its title from the payload
            // instead of a fixed text.
            isSessionStarted = true;
            title = data.get(NotificationConst.FCM_TITLE) + "";
            message = data.get("message") + "";

        }
        if (isKnownStatus) {
            MyNotifications.showAppointments(MyApplication.getInstance(), title, message, isSessionStarted);
        }
    }
}
