/*
 * Validates a file chosen for upload from its path alone. It takes the extension after the last
 * dot and maps supported extensions to a display label and a MIME type through getFileContentType.
 * It then rejects files over a size limit that depends on whether the type counts as an image or a
 * document. Results go into one static FileModel that every call overwrites and returns, so
 * callers share that object and a later call changes what an earlier caller holds. fileType is
 * static state carried from the extension step to the size step.
 */
package com.allelia.bestdoc.utils.fileUpload;

import android.util.Log;

import com.allelia.bestdoc.model.FileModel;

import java.io.File;

public class FileTypeChooser {
    /**
     * Category read by the size check; a matched extension sets it to image or document, and a
     * failure sets it to empty.
     */
    static String fileType = "";
    static FileModel file = new FileModel();
    public static FileModel getFileDetails(String filepath) {
        try {
            file.isSupport  = true;
            Log.e("", "filepath: " + filepath);
            File filenew = new File(filepath);
            // Size in whole kilobytes by integer division: 5,200,000 bytes gives 5078. A missing
            // file has length 0, and a size beyond int range makes parseInt throw into the catch
            // below.
            file.fileSize=  Integer.parseInt(String.valueOf(filenew.length() / (1024)));

            // With no dot, lastIndexOf returns -1 and substring throws, so the catch marks the
            // file unsupported. For /sdcard/Report.PDF, the name keeps the directory as
            // /sdcard/Report and the extension becomes pdf.
            int dotposition = filepath.lastIndexOf(".");
            file.fileName = filepath.substring(0, dotposition);
            file.fileExtention = filepath.substring(dotposition+1, filepath.length()).toLowerCase();

            // Extensions are compared with the lower-case strings returned by FileTypes.toString.
            if(file.fileExtention.equals(FileTypes._PNG.toString())) {
                file.fileExtFullName = "PNG(Image)";
                file.fileContentType = getFileContentType(file.fileExtention);
                fileType = "image";
            } else if(file.fileExtention.equals(FileTypes._JPG.toString())) {
                file.fileExtFullName = "JPG(Image)";
                file.fileContentType = getFileContentType(file.fileExtention);
                fileType = "image";
            }else if(file.fileExtention.trim().equals(FileTypes._JPEG.toString())){
                file.fileExtFullName = "JPEG(Image)";
                file.fileContentType = getFileContentType(file.fileExtention);
                fileType = "image";
            }
            else if(file.fileExtention.trim().equals(FileTypes._PDF.toString())){
                file.fileExtFullName = "PDF(Pdf)";
                file.fileContentType = getFileContentType(file.fileExtention);
                fileType = "document";
            }
            else if(file.fileExtention.trim().equals(FileTypes._DOC.toString())){
                file.fileExtFullName = "DOCUMENT(doc)";
                file.fileContentType = getFileContentType(file.fileExtention);
                fileType = "document";
            }
            else if(file.fileExtention.trim().equals(FileTypes._DOCX.toString())){
                file.fileExtFullName = "DOCUMENT(docx)";
                file.fileContentType = getFileContentType(file.fileExtention);
                fileType = "document";
            }
            else if(file.fileExtention.trim().equals(FileTypes._GIF.toString())){
                file.fileExtFullName = "GIF(gif)";
                file.fileContentType = getFileContentType(file.fileExtention);
                // GIF files are put in the document category, so they get the 30000 KB limit
                // rather than the image one.
                fileType = "document";
            }
            else if(file.fileExtention.trim().equals(FileTypes._XLS.toString())){
                file.fileExtFullName = "EXCEL(xls)";
                file.fileContentType = getFileContentType(file.fileExtention);
                fileType = "document";
            }
            else if(file.fileExtention.trim().equals(FileTypes._XLSX.toString())){
                file.fileExtFullName = "EXCEL(xlsx)";
                file.fileContentType = getFileContentType(file.fileExtention);
                fileType = "document";
            }
            else if(file.fileExtention.trim().equals(FileTypes._PPT.toString())){
                file.fileExtFullName = "POWERPOINT(ppt)";
                file.fileContentType = getFileContentType(file.fileExtention);
                fileType = "document";
            }
            else if(file.fileExtention.trim().equals(FileTypes._PPTX.toString())){
                file.fileExtFullName = "POWERPOINT(pptx)";
                file.fileContentType = getFileContentType(file.fileExtention);
                fileType = "document";
            } else {
                // Any other extension is rejected, zip included, even though getFileContentType
                // knows it.
                file.fileExtFullName = "Unsupported File Format";
                file.isSupport  = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An empty extension maps to the content type Unknown.
            file.fileExtention = "";
            file.fileContentType = getFileContentType(file.fileExtention);
            file.fileExtFullName = "Unsupported File Format";
            file.isSupport  = false;
            fileType = "";
        }

        //check file format size
        if(fileType.equals("image")) {
            // Limits are in kilobytes: 5000 for images and 30000 for documents, so the 5078 KB
            // example above is rejected as an image. The size message replaces the type label.
            if(file.fileSize > 5000) {
                file.fileExtFullName = "File size should be less than 5 mb!";
                file.isSupport  = false;
            }
        } else if(fileType.equals("document")) {
            if(file.fileSize > 30000) {
                file.fileExtFullName = "File size should be less than 30 mb!";
                file.isSupport  = false;
            }
        }

        return file;
    }


    /**
     * Maps an exact lower-case extension to its MIME type and returns Unknown for anything else; a
     * null extension throws.
     */
    public static String getFileContentType(String ext) {
        String type = "Unknown";
        if (ext.equals(FileTypes._PNG.toString())) {
            type = "image/png";
        } else if (ext.equals(FileTypes._JPEG.toString())) {
            type = "image/jpeg";
        } else if (ext.equals(FileTypes._JPG.toString())) {
            type = "image/jpeg";
        } else if (ext.equals(FileTypes._PDF.toString())) {
            type = "application/pdf";
        } else if (ext.equals(FileTypes._ZIP.toString())) {
            type = "application/zip";
        } else if (ext.equals(FileTypes._DOC.toString())) {
            type = "application/msword";
        } else if (ext.equals(FileTypes._DOCX.toString())) {
            type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if (ext.equals(FileTypes._GIF.toString())) {
            type = "image/gif";
        } else if (ext.equals(FileTypes._XLS.toString())) {
            type = "application/vnd.ms-excel";
        } else if (ext.equals(FileTypes._XLSX.toString())) {
            type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        } else if (ext.equals(FileTypes._PPT.toString())) {
            type = "application/vnd.ms-powerpoint";
        } else if (ext.equals(FileTypes._PPTX.toString())) {
            type = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        }
        return  type;
    }
}
