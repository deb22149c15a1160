/*
 * Declares the notification endpoints as a Retrofit interface: pages of notifications for one type
 * or several, counts, and marking one or all as read. Every method is a GET. Array parameters are
 * sent by repeating the key, so type {1, 2} becomes type[]=1&type[]=2.
 */
package com.calvito.calvito.ApiService;

import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.Notification.Notification;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIInterfaceNotification {

    @GET("api/mobile_notif")
    Call<DTOList<com.calvito.calvito.Notification.Notification>> getNotification(@Query("type") int type, @Query("page") int page);

    @GET("api/count_mobile_notif")
    Call<DTO<Integer>> getCountNotification(@Query("type") int type);

    @GET("api/mobile_multiple_notif")
    Call<DTOList<com.calvito.calvito.Notification.Notification>> getNotificationMultiType(@Query("type[]") int[] type, @Query("page") int page);

    @GET("api/count_multiple_mobile_notif")
    Call<DTO<Integer>> getCountMultipeNotification(@Query("type[]") int[] type);

    @GET("api/read_mobile_notif")
    Call<DTO<Boolean>> readNotification(@Query("id") int id);

    @GET("api/count_all_mobile_notif")
    Call<DTOList<com.calvito.calvito.Notification.Notification>> countAllNotification (@Query("type[]") int[] type);

    /**
     * Sends the types under m_type_mobile_notification_id[] rather than type[].
     */
    @GET("api/read_all_mobile_notif")
    Call<DTO<Boolean>> readAllNotification(@Query("m_type_mobile_notification_id[]") int[] type);

}
