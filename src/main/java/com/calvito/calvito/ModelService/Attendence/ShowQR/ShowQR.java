package com.calvito.calvito.ModelService.Attendence.ShowQR;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/danru_attendance_qr_code and api/leader_attendance_qr_code: the group's attendance
 * QR text, to which the screen prefixes the direction ("i" in, "o" out).
 */
public class ShowQR {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    /**
     * This stays null when the key is absent, so check it before reading the code.
     */
    @SerializedName("success")
    @Expose
    private Success success;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public Success getSuccess() {
        return success;
    }

    /**
     * Both QR endpoints deliver their code under the same key, so one Success type serves both.
     */
    public static class Success {
        @SerializedName("danru_attendance_qr_code")
        @Expose
        private String danruAttendanceQrCode;

        public String getDanruAttendanceQrCode() {
            return danruAttendanceQrCode;
        }
    }
}
