/*
 * Gson model for one attachment of a team report response, mapping the JSON keys attachment_url
 * and description onto two String fields read and written through plain accessors.
 */
package com.calvito.calvito.ModelService.Report.TeamResponse.CreateReportTeamResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attachments {
    @SerializedName("attachment_url")
    @Expose
    private String attachmentUrl;
    @SerializedName("description")
    @Expose
    private String description;

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    /**
     * The field is a String, but callers receive it as Object and must cast it to use it as text.
     */
    public Object getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
