/*
 * Lists the file extensions the upload code recognises, each paired with a lower-case string and a
 * number.
 */
package com.allelia.bestdoc.utils.fileUpload;

public enum FileTypes {
    _PDF("pdf", 0),
    _PNG("png", 1),
    _JPG("jpg", 2),
    _ZIP("zip", 3),
    _DOC("doc", 4),
    _DOCX("docx", 5),
    _JPEG("jpeg", 6),
    _GIF("gif", 7),
    _XLS("xls", 8),
    _XLSX("xlsx", 9),
    _PPT("ppt", 10),
    _PPTX("pptx", 11);

    // Enum Constructor
    private FileTypes(String text, int value) {
        this.strValue = text;
        this.intValue = value;
    }

    // To String value of Enum
    public String toString() {
        return strValue;
    }

    private String strValue;
    private int intValue;
}
