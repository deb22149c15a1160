package com.calvito.calvito.ModelService.Report.ListReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One attachment of a listed report; the url is relative to the server's attachment host.
 */
public class Attachment implements Serializable {

    /**
     * Gson leaves this null when the response has no "attachment_url" key.
     */
    @SerializedName("attachment_url")
    @Expose
    private String attachmentUrl;

    public String getAttachmentUrl() {
        return attachmentUrl;
    }
}
