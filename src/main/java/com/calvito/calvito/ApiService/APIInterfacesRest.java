/*
 * Declares the app's main REST endpoints as a Retrofit interface, covering login and passwords,
 * attendance by photo or QR code, panic alerts, patrols, shift swaps, absences, permission
 * approvals, reports, instructions, letters, projects, groups and CCTV. Retrofit builds the
 * implementation, and each method returns a Call that sends nothing until it is executed or
 * enqueued. Every path is relative to the Retrofit base URL. Requests take one of three shapes:
 * form fields, multipart parts, or a prebuilt RequestBody passed whole. Many group endpoints come
 * in pairs: a my_ variant with no group argument and a twin that takes group_id.
 */
package com.calvito.calvito.ApiService;

import com.calvito.calvito.ModelService.Attendence.AbsenQRService.AbsenQR;
import com.calvito.calvito.ModelService.Attendence.AttendenceGroupService.AttendenceGroupModel;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.AttendenceModel;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Attendence.Mangkir.Mangkir;
import com.calvito.calvito.ModelService.Attendence.Mangkir.ShowMangkir;
import com.calvito.calvito.ModelService.Attendence.ShowQR.ShowQR;
import com.calvito.calvito.ModelService.Cctv.ResponseCctv;
import com.calvito.calvito.ModelService.Eletter.createEletter.createEletter;
import com.calvito.calvito.ModelService.Eletter.getEletter.getEletter;
import com.calvito.calvito.ModelService.FirebaseToken.FirebaseTokenSave;
import com.calvito.calvito.ModelService.ForgotPassword.ForgotPassword;
import com.calvito.calvito.ModelService.General.TenantInfo;
import com.calvito.calvito.ModelService.Instruksi.CreateInstruction.CreateInstruction;
import com.calvito.calvito.ModelService.Instruksi.DetailInstruction.DetailInstruction;
import com.calvito.calvito.ModelService.Instruksi.Feedback.InstructionPersonnelSuccess;
import com.calvito.calvito.ModelService.Instruksi.InstructionById.InstructionById;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.Instruksi;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.InstruksiToMe;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksiCategory.ListInstruksiCategory;
import com.calvito.calvito.ModelService.Instruksi.ProceedInstruction.ProceedInstruction;
import com.calvito.calvito.ModelService.LoginService.Personnel;
import com.calvito.calvito.ModelService.LoginService.UserModel;
import com.calvito.calvito.ModelService.LupaPassword.LupaPassword;
import com.calvito.calvito.ModelService.Panic.FinishPanic.FinishPanic;
import com.calvito.calvito.ModelService.Panic.GetPanicById.GetPanicById;
import com.calvito.calvito.ModelService.Panic.GetPanicById.StakeHolder;
import com.calvito.calvito.ModelService.Panic.HavePanic.HavePanic;
import com.calvito.calvito.ModelService.Panic.MyGroupPanic.MyGroupPanic;
import com.calvito.calvito.ModelService.Panic.SendPanic.SendPanic;
import com.calvito.calvito.ModelService.Patroli.DutyList.DutyList;
import com.calvito.calvito.ModelService.Patroli.Feedback.Feedback;
import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.MyGroupPatrol;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.MyPatrolRequest;
import com.calvito.calvito.ModelService.Patroli.NotifPatrol.NotifPatrol;
import com.calvito.calvito.ModelService.Patroli.PatrolScanQR.PatrolScanQR;
import com.calvito.calvito.ModelService.Permission.Approval.Approve.Approve;
import com.calvito.calvito.ModelService.Permission.Approval.Decline.Decline;
import com.calvito.calvito.ModelService.Permission.CreatePermission.CreatePermission;
import com.calvito.calvito.ModelService.Permission.ListGroupPermission.ListGroupPermission;
import com.calvito.calvito.ModelService.Permission.ListMyPermission.ListMyPermission;
import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;
import com.calvito.calvito.ModelService.Regu.ListRegu.AbsentListRegu;
import com.calvito.calvito.ModelService.Regu.ListRegu.ListRegu;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.CreateReport.CreateReport;
import com.calvito.calvito.ModelService.Report.ListReport.ListReport;
import com.calvito.calvito.ModelService.Report.ListReport.Success;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.ListTeamResponse;
import com.calvito.calvito.ModelService.Report.TeamResponse.CreateReportTeamResponse.CreateReportTeamResponse;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.ModelService.TukarJaga.ViewTukarJaga;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Responses are bare models, DTO or DTOList wrappers, or plain Lists for the category endpoints. A
 * raw DTO leaves its payload type unchecked.
 */
public interface APIInterfacesRest {

    /**
     *
     * API login
     */
    @FormUrlEncoded
    @POST("api/auth/signin")
    Call<UserModel> getLogin(@Field("email") String email,
                             @Field("password") String password,
                             @Field("device_id") String device_id);

    @FormUrlEncoded
    @POST("api/clear_firebase_token")
    Call<DTO> clearFirebaseToken(@Field("empty") String empty);

    /**
     * Multipart upload: each named RequestBody becomes a part under its annotation name. The
     * unnamed file part must already carry its own name and filename, as
     * MultipartBody.Part.createFormData gives it. Coordinates and timezone travel as text parts.
     */
    @Multipart
    @POST("api/photo_attend")
    Call<AbsenQR> absenPhoto(
            @Part("attend_for") RequestBody attendFor,
            @Part("latitude") RequestBody Latitude,
            @Part("longitude") RequestBody Langitude,
            @Part MultipartBody.Part file,
            @Part("timezone") RequestBody timezone);

    /**
     * Returns the same AbsenQR model as absenPhoto, so both attendance paths share one response
     * type.
     */
    @FormUrlEncoded
    @POST("api/qr_attend")
    Call<AbsenQR> absenQR(@Field("qr_code") String qr_code, @Field("timezone") String timezone);

    /**
     * Latitude and longitude go as strings here, so the caller decides their format.
     * sendGpsTracking sends doubles instead.
     */
    @FormUrlEncoded
    @POST("api/send_panic")
    Call<SendPanic> SendPanic(@Field("panic_type_id") String panic_type_id,
                              @Field("latitude") String Latitude,
                              @Field("longitude") String Longitude);

    @POST("api/create_report")
    Call<CreateReport> sendReport(@Body RequestBody requestBody);

    @POST("api/create_report_letter")
    Call<createEletter> createEletter(@Body RequestBody requestBody);

    @POST("api/create_instruction")
    Call<CreateInstruction> createInstruction(@Body RequestBody requestBody);

    /**
     * Unlike createInstruction, the reply is wrapped in DTO with a typed ProceedInstruction
     * payload.
     */
    @POST("api/proceed_my_instruction")
    Call<DTO<ProceedInstruction>> proceedInstruction(@Body RequestBody requestBody);

    /**
     * Parses a bare JSON array with no DTO wrapper. getPermissionCategory and getEletterCategory
     * share this shape and model.
     */
    @GET("api/get_report_category")
    Call<List<PermissionCategory>> getReportCategory();

    /**
     * Uses the same path and instruction_id key as getInstructionById, but sends the id as a
     * String and parses the reply as DetailInstruction.
     */
    @GET("api/get_instruction_by_id")
    Call<DetailInstruction> getInstruksiById(@Query("instruction_id") String id);

    @GET("api/get_instruction_by_id")
    Call<DTO<InstructionById>> getInstructionById(@Query("instruction_id") int id);

    @GET("api/instruction_by_me")
    Call<Instruksi> getInstruksiByMe(@Query("list_per_page") int perPage,
                                     @Query("page") int page,
                                     @Query("search") String search,
                                     @Query("date") String date,
                                     @Query("category") String category);

    /**
     * Mirrors getInstruksiByMe but names the date filter tgl instead of date.
     */
    @GET("api/instruction_to_me")
    Call<InstruksiToMe> getInstruksiToMe(@Query("list_per_page") int perPage,
                                         @Query("page") int page,
                                         @Query("search") String search,
                                         @Query("tgl") String tgl,
                                         @Query("category") String category);

    /**
     * Keyed by instruction_personnel_id, not by the instruction_id used in the lookups above.
     */
    @GET("api/read_instruction")
    Call<DTO<InstructionPersonnelSuccess>> readInstruction(@Query("instruction_personnel_id") int instructionPersonnelId);

    @GET("api/get_instruction_category")
    Call<ListInstruksiCategory> getInstructionCategory();

    /**
     * A separate path from getInstructionCategory, and both parse into the same
     * ListInstruksiCategory.
     */
    @GET("api/get_all_instruction_category")
    Call<ListInstruksiCategory> getAllInstructionCategory();

    /**
     * Has the same parts in the same order as absenPhoto; only the path differs.
     */
    @Multipart
    @POST("api/force_photo_attend_in")
    Call<AbsenQR> forceAbsenPhoto(
            @Part("attend_for") RequestBody attendFor,
            @Part("latitude") RequestBody Latitude,
            @Part("longitude") RequestBody Langitude,
            @Part MultipartBody.Part file,
            @Part("timezone") RequestBody timezone);

    /**
     * Sends the old password together with the new one and its confirmation to change_password.
     * Nothing here checks that the two new values match.
     */
    @FormUrlEncoded
    @POST("api/change_password")
    Call<ForgotPassword> lupaPassword(@Field("old_password") String old_password,
                                     @Field("new_password") String new_password,
                                     @Field("new_password_confirmation") String new_password_confirmation);

    /**
     * sendLupaPasswordReset takes a code field along with the same email, and both reset calls
     * parse into LupaPassword.
     */
    @FormUrlEncoded
    @POST("api/email_password")
    Call<LupaPassword> sendTokenLupaPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("api/reset_password")
    Call<LupaPassword> sendLupaPasswordReset(@Field("email") String email,
                                             @Field("code") String code,
                                             @Field("new_password") String new_password,
                                             @Field("new_password_confirmation") String new_password_confirmation);


    /**
     * The parameter is named beforeNow but is sent as year_month, and its format is left to the
     * caller.
     */
    @GET("api/my_attendance")
    Call<AttendenceModel> getAttendence(@Query("year_month") String beforeNow);

    /**
     * Stores a Firebase token; clearFirebaseToken posts to the matching clear path.
     */
    @FormUrlEncoded
    @POST("api/store_firebase_token")
    Call<FirebaseTokenSave>setFirebaseToken(@Field("firebase_token")String firebaseToken);

    /**
     * Sends one GPS point with a snapshot of the personnel profile. The double coordinates are
     * turned into text by the string converter, so -6.2 becomes "-6.2". A null group or projectId
     * drops that field from the body. The reply is read as a plain String, which needs a converter
     * able to yield String.
     */
    @FormUrlEncoded
    @POST("api/store_personnel_gps_tracking")
    Call<String> sendGpsTracking(@Field("latitude") double latitude,
                                 @Field("longitude") double longitude,

                                 @Field("email") String email,
                                 @Field("group") Integer group, //nullable
                                 @Field("groupName") String groupName,
                                 @Field("hp") String hp,
                                 @Field("idPersonnel") int idPersonnel,
                                 @Field("name") String name,
                                 @Field("picture") String picture,
                                 @Field("projectId") Integer projectId, //nullable
                                 @Field("projectName") String projectName,
                                 @Field("status") String status,
                                 @Field("username") String username,
                                 @Field("tenantId") int tenantId,
                                 @Field("tenantName") String tenantName);

    /**
     * Patrol
     */

    @GET("api/my_patrol")
    Call<MyPatrolRequest> getMyPatrol();

    @POST("api/scan_qr_zone")
    Call<PatrolScanQR> createPatroliQR(@Body RequestBody requestBody);
    /**
     * The online and offline scan calls take the same prebuilt body and return the same
     * PatrolScanQR; only the path differs.
     */
    @POST("api/scan_qr_zone_offline")
    Call<PatrolScanQR> createPatroliQROffline(@Body RequestBody requestBody);
    @FormUrlEncoded
    @POST("api/danru_patrol_feedback")
    Call<Feedback> createFeedback(@Field("patrol_check_time_id") int patrol_check_time_id,
                                  @Field("status") String status,
                                  @Field("subject") String subject,
                                  @Field("message") String message);

    @GET("api/get_zone_duty_lists")
    Call<DutyList> getDutyList(@Query("zone_qr_code") String zone_qr_code);

    /**
     * RO Modul
     */

    @FormUrlEncoded
    @POST("api/store_tukar_jaga")
    Call<DTO<String>> SendTukarJaga(@Field("digantikan") int digantikan,
                               @Field("menggantikan") int menggantikan,
                               @Field("description") String description,
                               @Field("date_request") String date_request);

    /**
     * my_group takes no group id. getListReguByGroupId and getListReguLeaderOnlyByGroupId return
     * the same ListRegu model for a given group.
     */
    @GET("api/my_group")
    Call<ListRegu> getMyListRegu();

    @GET("api/group")
    Call<ListRegu> getListReguByGroupId(@Query("group_id") int group_id);

    @GET("api/group_leader_only")
    Call<ListRegu> getListReguLeaderOnlyByGroupId(@Query("group_id") int group_id);

    /**
     * Lists absent personnel of a group for for_date, a string whose format is set by the caller.
     */
    @GET("api/get_list_personnels_absent")
    Call<AbsentListRegu> getAbsentListReguByGroupId(@Query("group_id") int group_id,
                                                    @Query("for_date") String for_date);

    /**
     * project returns one Project inside DTO, while projects and get_ro_project_access return a
     * DTOList of them.
     */
    @GET("api/project")
    Call<DTO<Project>> getMyProject();

    @GET("api/projects")
    Call<DTOList<Project>> getAllProject();

    @GET("api/get_ro_project_access")
    Call<DTOList<Project>> getAllProjectRO();

    /**
     * Takes project_id as a String, unlike the int ids elsewhere.
     */
    @GET("api/groups")
    Call<DTOList<Group>> getAllGroupByProject(@Query("project_id") String project_id);

    @GET("api/my_group_attendance")
    Call<AttendenceGroupModel> getAttendenceGroup(@Query("date") String date);

    /**
     * Twin of getAttendenceGroup for an explicit group; both parse into AttendenceGroupModel.
     */
    @GET("api/group_attendance")
    Call<AttendenceGroupModel> getAttendenceGroupById(@Query("date") String date,
                                                      @Query("group_id") int group_id);

    @GET("api/danru_attendance_qr_code")
    Call<ShowQR> getShowQR();

    /**
     * The danru QR endpoint takes no group, while this leader one needs group_id; both return
     * ShowQR.
     */
    @GET("api/leader_attendance_qr_code")
    Call<ShowQR> getShowQRByGroupId(@Query("group_id") int group_id);

    /**
     * The two tukar_jaga lists differ only in path. Both page by page and filter by date.
     */
    @GET("api/tukar_jaga_digantikan")
    Call<DTOList<ViewTukarJaga>> getTukarJagaDigantikan(@Query("page") int page, @Query("date") String date);

    @GET("api/tukar_jaga_menggantikan")
    Call<DTOList<ViewTukarJaga>> getTukarJagaMenggantikan(@Query("page") int page, @Query("date") String date);

    /**
     * Paged by page with a date filter, yet the payload is one ShowMangkir inside DTO, not a
     * DTOList.
     */
    @GET("api/show_absent_by_danru")
    Call<DTO<ShowMangkir>> getListMangkir(@Query("date") String date,
                                          @Query("page") int page);

    @FormUrlEncoded
    @POST("api/danru_do_absent_personnel")
    Call<Mangkir> createMangkir(@Field("personnel_id") int personnel_id,
                                @Field("absent_date") String absent_date,
                                @Field("description") String description);

    /**
     * Personnel here is the LoginService model, not the attendance-group Personnel used by
     * ModelNamaAbsenGroup.
     */
    @GET("api/personnel_replaced_tukar_jaga")
    Call<DTOList<Personnel>> getPersonnelWhoAbsentList(@Query("date") String date,
                                                       @Query("group_id") int group_id);

    /**
     * The prebuilt body is sent as-is, as with sendReport.
     */
    @POST("api/create_permission")
    Call<CreatePermission> sendPermission(@Body RequestBody requestBody);

    /**
     * Posts only a user_id and an action string; the raw DTO reply is untyped.
     */
    @FormUrlEncoded
    @POST("api/send_double_auth_notification")
    Call<DTO> forceLogout(@Field("user_id") int user_id,
                          @Field("action") String action);

    @GET("api/my_permission")
    Call<ListMyPermission> getMyListApproval();

    /**
     * The group list comes in my_ and group_id forms, while getMyListApproval returns
     * ListMyPermission instead.
     */
    @GET("api/my_group_permission")
    Call<ListGroupPermission> getListApprovalGroup();

    @GET("api/group_permission")
    Call<ListGroupPermission> getListApprovalGroupByGroup(@Query("group_id") int group_id);

    /**
     * Decline and approve each send only permission_id and return their own response models.
     */
    @FormUrlEncoded
    @POST("api/decline_permission_by_danru")
    Call<Decline> sendReject(@Field("permission_id") int permission_id);

    @FormUrlEncoded
    @POST("api/approve_permission_by_danru")
    Call<Approve> sendApprove(@Field("permission_id") int permission_id);

    /**
     * Approved permissions are paged, and both approved paths parse into ListGroupPermission like
     * the pending lists.
     */
    @GET("api/my_group_approved_permission2")
    Call<ListGroupPermission> getListApprovedGroup(@Query("page") int page);

    @GET("api/group_approved_permission2")
    Call<ListGroupPermission> getListApprovedGroupById(@Query("page") int page,
                                                          @Query("group_id") int group_id);

    @GET("api/get_permission_category")
    Call<List<PermissionCategory>> getPermissionCategory();

    //my group denied
    @GET("api/my_group_denied_permission")
    Call<ListGroupPermission> getListDeniedGroup(@Query("page") int page);

    /**
     * Follows the same page plus group_id pattern as getListApprovedGroupById.
     */
    @GET("api/group_denied_permission")
    Call<ListGroupPermission> getListDeniedGroupById(@Query("page") int page,
                                                       @Query("group_id") int group_id);
    /**
     * Module Laporan
     */
    @GET("api/my_report")
    Call<ListReport> getMyListReport(@Query("page") int page,
                                    @Query("search") String search,
                                    @Query("date") String date,
                                    @Query("category") String category);

    /**
     * Takes the same four filters as getMyListReport, and null filters are omitted from the query.
     */
    @GET("api/my_group_report")
    Call<ListReport> getMyGroupReport(@Query("page") int page,
                                        @Query("search") String search,
                                        @Query("date") String date,
                                        @Query("category") String category);

    /**
     * group_id is a boxed Integer, so passing null drops the key from the URL.
     */
    @GET("api/group_report")
    Call<ListReport> getGroupReportById(@Query("page") int page,
                                       @Query("search") String search,
                                       @Query("date") String date,
                                       @Query("category") String category,
                                       @Query("group_id") Integer group_id);

    /**
     * Sends the id as a String and wraps one Success model in DTO.
     */
    @GET("api/report")
    Call<DTO<Success>> getReportById(@Query("id") String id);

    /**
     * GET to read_report_by_id with the id as a String; the raw DTO reply is untyped.
     */
    @GET("api/read_report_by_id")
    Call<DTO> readReportById(@Query("id") String id);

    //team response
    @POST("api/report_team_response")
    Call<DTO<CreateReportTeamResponse>> sendTeamResponseReport(@Body RequestBody requestBody);

    /**
     * Mirrors the report lists' page and filter parameters. group_id is a plain int here, so a
     * value is always sent.
     */
    @GET("api/group_team_response_report")
    Call<DTOList<ListTeamResponse>> getTeamResponseReport(@Query("page") int page,
                                                          @Query("search") String search,
                                                          @Query("date") String date,
                                                          @Query("category") String category,
                                                          @Query("group_id") int group_id);

    @GET("api/my_group_team_response_report")
    Call<DTOList<ListTeamResponse>> getMyTeamResponseReport(@Query("page") int page,
                                                            @Query("search") String search,
                                                            @Query("date") String date,
                                                            @Query("category") String category);

    /**
     * Looks up by a single id, yet the reply is typed as a DTOList.
     */
    @GET("api/report_team_response")
    Call<DTOList<ListTeamResponse>> getTeamResponseById(@Query("id") int id);

    /**
     * Panic
     */
    @GET("api/do_i_have_unfinished_panic")
    Call<HavePanic> getHavePanic();

    @GET("api/get_panic_by_id")
    Call<GetPanicById> getPanicById(@Query("panic_id") int panic_id);

    @POST("api/finish_panic")
    Call<FinishPanic> sendFinsihPanic(@Body RequestBody requestBody);

    /**
     * list_per_page sets the page size. my_group_panic, my_panic and group_panic all parse into
     * MyGroupPanic.
     */
    @GET("api/my_group_panic")
    Call<MyGroupPanic> getMyGroupPanic(@Query("list_per_page") int list_per_page,
                                       @Query("page") int page);

    @GET("api/my_panic")
    Call<MyGroupPanic> getMyPanic(@Query("list_per_page") int list_per_page,
                                  @Query("page") int page);

    @GET("api/group_panic")
    Call<MyGroupPanic> getGroupPanicByGrupId(@Query("list_per_page") int list_per_page,
                                             @Query("page") int page,
                                             @Query("group_id") int group_id);

    /**
     * Returns stakeholders for a panic type id as a DTOList.
     */
    @GET("api/get_stakeholder")
    Call<DTOList<StakeHolder>> getStakeHolderByTypeId(@Query("type_id") int type_id);

    /**
     * Letters by and to the caller page only by page and share the getEletter model.
     * getEletterCategory returns a bare list of PermissionCategory.
     */
    @GET("api/report_letter_by_me")
    Call<getEletter> getEletterByMe(@Query("page") int page);
    @GET("api/report_letter_to_me")
    Call<getEletter> getEletterToMe(@Query("page") int page);
    @GET("api/get_report_letter_category")
    Call<List<PermissionCategory>> getEletterCategory();

    /**
     * Takes no parameters and returns TenantInfo inside DTO.
     */
    @GET("api/tenant_info")
    Call<DTO<TenantInfo>> getTenantInfo();

    @GET("api/my_group_patrol")
    Call<MyGroupPatrol> getMyGroupPatrol();

    /**
     * Twin of getMyGroupPatrol for an explicit group; both parse into MyGroupPatrol.
     */
    @GET("api/group_patrol")
    Call<MyGroupPatrol> getGroupPatrolByGroup(@Query("group_id") int group_id);

    /**
     * Takes the id as a String and parses the reply into NotifPatrol.
     */
    @GET("api/get_patrol_by_id")
    Call<NotifPatrol> getPatrolById(@Query("id") String id);

    /**
     * project_id and group_id are both plain ints, so each request carries both keys.
     */
    @GET("api/cctv")
    Call<DTOList<ResponseCctv>> getListCctv(@Query("project_id") int project_id,
                                            @Query("group_id") int group_id);

}
