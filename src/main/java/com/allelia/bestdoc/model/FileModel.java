/*
 * Public mutable fields describe one file's name, content type, paths, size and extension;
 * isSupport is a Boolean and may be null.
 */
package com.allelia.bestdoc.model;

public class FileModel {
    public String fileName;
    public String fileContentType;
    public String filePath;
    public int fileSize;
    public String fileExtention;
    public String fileExtFullName;
    public String imgPath;
    public Boolean isSupport;

}
