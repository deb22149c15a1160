/*
 * Carries the login answer as Gson maps it: the auth token and its type, the signed-in user, the
 * tenant, and two Integer flags for offline mode and GPS tracking. Each field has a getter and a
 * setter, so the object can be changed after parsing. Being Serializable, it can be passed whole
 * between components, provided User and Tenant are Serializable too.
 */
package com.calvito.calvito.ModelService.LoginService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Success implements Serializable {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("token_type")
    @Expose
    private String tokenType;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("tenant")
    @Expose
    private Tenant tenant;
    /**
     * Boxed Integer: a reply without this key leaves null, and unboxing that to int throws
     * NullPointerException.
     */
    @SerializedName("status_offline_mode")
    @Expose
    private Integer statusOfflineMode;
    @SerializedName("status_gps_tracking")
    @Expose
    private Integer statusGPSTracking;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getTokenType() { return tokenType; }
    public void setTokenType(String tokenType) { this.tokenType = tokenType; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public Tenant getTenant() { return tenant; }
    public void setTenant(Tenant tenant) { this.tenant = tenant; }
    public Integer getStatusOfflineMode() { return statusOfflineMode; }
    public void setStatusOfflineMode(Integer statusOfflineMode) { this.statusOfflineMode = statusOfflineMode; }
    public Integer getStatusGPSTracking() { return statusGPSTracking; }
    public void setStatusGPSTrackking(Integer statusGPSTracking) { this.statusGPSTracking = statusGPSTracking; }
}
