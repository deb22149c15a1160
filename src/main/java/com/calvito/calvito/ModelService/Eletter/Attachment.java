/*
 * Gson-mapped attachment that holds only the URL of the attached file.
 */
package com.calvito.calvito.ModelService.Eletter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attachment of an e-letter.
 */
public class Attachment {

    @SerializedName("attachment_url")
    @Expose
    private String attachmentUrl;

    public String getAttachmentUrl() {
        return attachmentUrl;
    }
}
