package com.allelia.bestdoc.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.AppointmentsActivity;
import com.allelia.bestdoc.activity.FcmPromotionActivity;
import com.allelia.bestdoc.activity.QueueManagementActivity;
import com.allelia.bestdoc.utils.fcm.NotificationConst;

import java.util.Map;

/**
 * Posts the system notifications for push messages: promotions, which open FcmPromotionActivity
 * with the push's title, message, image address and status, and appointment updates, which open
 * the appointment list (or the queue screen once the doctor's session has started).
 */
public final class MyNotifications {

    private static final String CHANNEL_PROMOTIONS = "promotions";
    private static final String CHANNEL_APPOINTMENTS = "appointments";

    private MyNotifications() {
    }

    /**
     * data holds the push's keys as FirebaseMessagingService received them: "title", "msg",
     * "imgUrl" and "status" (100 or 101 for a promotion).
     */
    public static void showPromotion(Context context, Map<String, String> data) {
        String title = Utils.getString(data.get(NotificationConst.FCM_TITLE));
        String message = Utils.getString(data.get(NotificationConst.FCM_MSG));

        Intent intent = new Intent(context, FcmPromotionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(NotificationConst.FCM_TITLE, title);
        intent.putExtra(NotificationConst.FCM_MSG, message);
        intent.putExtra(NotificationConst.FCM_IMAGE_URL, Utils.getString(data.get(NotificationConst.FCM_IMAGE_URL)));
        // FcmPromotionActivity reads the status with getInt.
        intent.putExtra(NotificationConst.FCM_STATUS_TYPE, toInt(data.get(NotificationConst.FCM_STATUS_TYPE)));

        post(context, CHANNEL_PROMOTIONS, "Promotions", title, message, intent);
    }

    public static void showAppointments(Context context, String title, String message, Boolean isSessionStarted) {
        Intent intent = new Intent(context,
                Boolean.TRUE.equals(isSessionStarted) ? QueueManagementActivity.class : AppointmentsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        post(context, CHANNEL_APPOINTMENTS, "Appointments", title, message, intent);
    }

    private static void post(Context context, String channelId, String channelName,
                             String title, String message, Intent intent) {
        // Each push gets its own id (and pending-intent request code), so a new one neither
        // replaces an earlier notification nor overwrites the extras it opens with.
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(Utils.getString(value).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
