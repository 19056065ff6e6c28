package com.allelia.bestdoc.model;

/**
 * A promotion push as FcmPromotionActivity shows it: title, message, image address and the push
 * status type (101 = promotion with image, 100 = without).
 */
public class PushNotificationModel {

    private String title;
    private String message;
    private String imgUrl;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
