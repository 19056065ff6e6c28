/*
 * Holds the payload keys and status codes used to read and classify push messages.
 */
package com.allelia.bestdoc.utils.fcm;

/**
 * Constants related to Notifications
 */
public class NotificationConst {

    public static final String FCM_STATUS_TYPE = "status";
    public static final String FCM_MSG = "msg";
    public static final String FCM_IMAGE_URL = "imgUrl";
    public static final String FCM_TITLE = "title";

    public static final int PROMOTION_WITH_IMAGE = 101;
    public static final int PROMOTION_WITHOUT_IMAGE = 100;

    public static final int APPOINTMENT_INITIATED = 2;
    public static final int APPOINTMENT_CANCELLED = 5;
    public static final int APPOINTMENT_CONFIRMED = 2;
    public static final int APPOINTMENT_REMAINDER_1DAY = 10;
    public static final int APPOINTMENT_REMAINDER_1HOUR = 11;

    public static boolean isPromotion(Object data) {
        // Matches only the strings 100 or 101, so an Integer argument never counts as a promotion
        // and a null argument throws.
        return data.equals(String.valueOf(PROMOTION_WITH_IMAGE)) ||
                data.equals(String.valueOf(PROMOTION_WITHOUT_IMAGE));
    }
}
