/*
 * Wraps the URL of one picture attached to an instruction. It is Serializable, so Java
 * serialization can write it, for example into an Android Bundle.
 */
package com.calvito.calvito.ModelService.Instruksi.ListInstruksi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One picture attached to an instruction.
 */
public class Attachment implements Serializable {

    @SerializedName("attachment_url")
    @Expose
    private String attachmentUrl;

    public String getAttachmentUrl() {
        return attachmentUrl;
    }
}
