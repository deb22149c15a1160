/*
 * Gson maps the JSON answer onto these fields by the names in @SerializedName: status_code and
 * status_detail sit beside a success object that holds the flag and the panic itself. Every field
 * is a boxed type or Object, so any key absent from the JSON stays null rather than becoming 0 or
 * false.
 */
package com.calvito.calvito.ModelService.Panic.HavePanic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** Response of api/do_i_have_unfinished_panic. */
public class HavePanic implements Serializable {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_detail")
    @Expose
    private String statusDetail;
    @SerializedName("success")
    @Expose
    private Success success;

    public Integer getStatusCode() { return statusCode; }
    public void setStatusCode(Integer statusCode) { this.statusCode = statusCode; }
    public String getStatusDetail() { return statusDetail; }
    public void setStatusDetail(String statusDetail) { this.statusDetail = statusDetail; }
    public Success getSuccess() { return success; }
    public void setSuccess(Success success) { this.success = success; }

    public static class Success implements Serializable {

        @SerializedName("have_unfinished_panic")
        @Expose
        private Boolean haveUnfinishedPanic;
        /**
         * Declared as Object, so Gson fills it with a generic form, such as a map for a JSON
         * object, rather than a Panic; callers must convert it themselves.
         */
        @SerializedName("panic")
        @Expose
        private Object panic;

        public Boolean getHaveUnfinishedPanic() { return haveUnfinishedPanic; }
        public void setHaveUnfinishedPanic(Boolean haveUnfinishedPanic) { this.haveUnfinishedPanic = haveUnfinishedPanic; }
        public Object getPanic() { return panic; }
        public void setPanic(Object panic) { this.panic = panic; }
    }

}
