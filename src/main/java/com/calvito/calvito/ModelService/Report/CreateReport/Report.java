package com.calvito.calvito.ModelService.Report.CreateReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The report the server created, as returned in a create-report response.
 */
public class Report implements Serializable {

    /**
     * Both fields are boxed, so a response without "id" or "subject" leaves them null rather than
     * 0 or empty.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("subject")
    @Expose
    private String subject;

    public Integer getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }
}
