package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

/**
 * This install's app version and device, built by Utils.getVersionModel. The nested
 * AppVersionModel is the version check's answer.
 */
public class AppDataModel {

    private int versionNo;
    private String versionName;
    private String deviceModel;
    private String deviceOsVersion;

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    /**
     * The newest version the server knows: its number and name, what changed, and whether this
     * install must update before going on.
     */
    public static class AppVersionModel {

        @SerializedName("version_no")
        private int versionNo;

        @SerializedName("version_name")
        private String versionName;

        @SerializedName("message")
        private String message;

        @SerializedName("force_update")
        private boolean forceUpdate;

        public int getVersionNo() {
            return versionNo;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getMessage() {
            return message;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }
    }
}
