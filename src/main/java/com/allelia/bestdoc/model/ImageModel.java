package com.allelia.bestdoc.model;

import com.google.gson.annotations.SerializedName;

/**
 * An image stored on the server: its file name and the address it is loaded from.
 */
public class ImageModel {

    @SerializedName("fileName")
    private String fileName;

    @SerializedName("fileUrl")
    private String fileUrl;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
