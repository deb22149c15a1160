/*
 * Receives Firebase Cloud Messaging data messages and handles them only while the stored "isLogin"
 * setting is "1". It branches on the message's TYPE field to do three kinds of work: update the
 * cached user profile, change per-category unread counters that it announces over EventBus, and
 * post system notifications that open a matching screen. onMessageReceived sets the shared
 * notifyID and alarm fields before it calls sendUserNotification, which reads both to choose the
 * sound, the channel and the alert flags. Report details and group data are fetched through
 * asynchronous Retrofit calls, and their callbacks notify or save later. GPS tracking is started
 * and stopped through a JobScheduler job with id 2 that runs MyGPSService.
 */
package com.calvito.calvito.FirebaseUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.calvito.calvito.Absensi.Activity.MenuAbsenApproval;
import com.calvito.calvito.Absensi.Activity.MenuAbsensi;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Instruksi.Activity.DetailInstruksiFromPushNotif;
import com.calvito.calvito.Laporan.Activity.DetailLaporan;
import com.calvito.calvito.Laporan.Activity.DetailLaporanTeamResponseFromNotification;
import com.calvito.calvito.Laporan.ModelDummy.Laporan;
import com.calvito.calvito.Login.Activity.SplashScreen;
import com.calvito.calvito.ModelService.FirebaseToken.FirebaseTokenSave;
import com.calvito.calvito.ModelService.LoginService.Group;
import com.calvito.calvito.ModelService.LoginService.Position;
import com.calvito.calvito.ModelService.LoginService.UserModel;
import com.calvito.calvito.ModelService.Panic.GetPanicById.Type;
import com.calvito.calvito.ModelService.Regu.ListRegu.ListRegu;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroup;
import com.calvito.calvito.ModelService.Report.ListReport.Attachment;
import com.calvito.calvito.ModelService.Report.ListReport.Success;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.Notification.Notification;
import com.calvito.calvito.Notification.NotificationUtil;
import com.calvito.calvito.Panic.MapsNotification;
import com.calvito.calvito.Patroli.Activity.DetailInfoZonaNotif;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Message handling state is kept in instance fields, so every message and every Retrofit callback
 * handled by this service instance shares notifyID, alarm and context.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set from SystemClock.uptimeMillis() on each incoming message and used both as the
     * PendingIntent request code and as the notification id. Distinct values keep each message's
     * tap action and notification separate instead of replacing an earlier one. The int cast keeps
     * only the low 32 bits: an uptime of 5,000,000,000 ms becomes 705,032,704.
     */
    int notifyID;
    private static final String TAG = "FirebaseIDService";
    /**
     * Shared-preferences key under which saveFirebaseToken stores a token after the server has
     * accepted it.
     */
    public static final String FIREBASE_TOKEN = "token";

    /**
     * Assigned when the service instance is constructed, so it is the service itself; it serves as
     * the Context for every Intent, PendingIntent and notification built here.
     */
    private Context context = this;
    /**
     * Marker value placed in Notification.total by the CLEAR_NOTIFICATION and READ_NOTIFICATION
     * branches. The increment posts never call setTotal, so this value is what tells these posts
     * apart from them.
     */
    public static final int CLEAR_NOTIFICATION = -999;
    /**
     * Chooses the sound, channel and alert behaviour in sendUserNotification. Every branch that
     * sends a notification sets it first: to 0 for an ordinary alert, or, for PANIC, to the id
     * parsed from the message's CODE field.
     */
    int alarm = 0;

    /**
     * Compared against alarm in sendUserNotification. A panic id outside 1 to 3, such as 4, falls
     * to the "generic" channel and the default ringtone, but because alarm is not 0 the
     * notification is still insistent and uses alarm audio usage.
     */
    private final int MEDIS = 1;
    private final int KEBAKARAN = 2;
    private final int KEAMANAN = 3;



    /**
     * Called with a refreshed messaging token. The token is uploaded only while logged in;
     * otherwise nothing is sent and nothing is stored. Any exception thrown by the setting lookup
     * or the upload setup is printed and swallowed.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        try {
            if (AppUtil.getSetting(this, "isLogin", "0").equalsIgnoreCase("1")) {
                saveFirebaseToken(s);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Entry point for every FCM message. Messages with an empty data map, and all messages
     * received while logged out, are ignored. INSTRUCTION and FEEDBACK are tested by separate if
     * statements; every other TYPE goes through one else-if chain that starts at IJIN. Because all
     * the TYPE strings differ, at most one branch runs, and an unknown TYPE does nothing.
     */
    @Override
    public void onMessageReceived(RemoteMessage data) {
        // Each message gets a fresh id here before any PendingIntent is built, because all
        // branches and the report callback read this field.
        notifyID = (int) SystemClock.uptimeMillis();
        // Each branch fills in the local it needs. PATROLI, KICK, OFFLINEMODE, MUTATION, PANIC and
        // REPLACEMENT all reuse contentIntentPanicTrigger.
        PendingIntent contentIntent = null;
        PendingIntent contentIntentTeamResponse = null;
        PendingIntent contentIntentPanicTrigger = null;
        PendingIntent contentIntentInstruksi = null;


        if (data.getData().size() > 0) {
            // A KICK, PANIC or any other message that arrives while "isLogin" is not "1" is
            // dropped here without any notification.
            if(AppUtil.getSetting(getApplicationContext(),"isLogin", "0").equalsIgnoreCase("1")) {
                Timber.e("Firebase notif");
                // Objects.requireNonNull makes a message without a TYPE key throw
                // NullPointerException here, before any branch runs.
                Timber.e(Objects.requireNonNull(data.getData().get("TYPE")));

                // SetUp Untuk Push Notif Instruksi
                if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("INSTRUCTION")) {

                    Intent instruksi = new Intent(context, DetailInstruksiFromPushNotif.class);

                    Timber.e(data.getData().get("ID"));

                    // Integer.parseInt throws NumberFormatException when ID is missing or not
                    // numeric, and in that case no notification is posted.
                    instruksi.putExtra("detailid", Integer.parseInt(data.getData().get("ID")));
                    // FLAG_ONE_SHOT lets the tap action fire only once. The notifyID request code
                    // keeps this PendingIntent from matching one built for an earlier message.
                    contentIntentInstruksi = PendingIntent.getActivity(context, notifyID,instruksi, PendingIntent.FLAG_ONE_SHOT);

                    // The unread counter and the EventBus post run whether or not instruction
                    // alerts are enabled, so the count rises even when no system notification is
                    // shown.
                    Notification notification = new Notification();
                    notification.setMTypeMobileNotificationId(NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID);
                    AppController.setInstructionNotificationNumber(AppController.getInstructionNotificationNumber() + 1);
                    EventBus.getDefault().post(notification);


                    alarm = 0;

                    // Send notification alert (attached with sound, vibration, etc)
                    if(AppController.getInstructionNotification()) {
                        // Only the visible alert depends on the instruction notification setting.
                        sendUserNotification(data.getData().get("TITLE"), data.getData().get("BODY"), contentIntentInstruksi);
                    }

                }

                // SetUp Untuk Push Notif Feedback
                if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("FEEDBACK")) {

                    Intent instruksi = new Intent(context, DetailInstruksiFromPushNotif.class);

                    Timber.e(data.getData().get("ID"));
                    // FEEDBACK IDs carry two numbers separated by ';'. For example, "42;7" opens
                    // detail 42 with senderId 7. An ID without ';' yields a one-element array, and
                    // the access on the next line then throws ArrayIndexOutOfBoundsException.
                    String[] splitResult = data.getData().get("ID").split(";");

                    Timber.e("sender id : %s",Integer.parseInt(splitResult[1]));

                    instruksi.putExtra("detailid", Integer.parseInt(splitResult[0]));
                    instruksi.putExtra("senderId",Integer.parseInt(splitResult[1]));
                    // The "feedback" extra, together with senderId, tells
                    // DetailInstruksiFromPushNotif that it is showing a reply rather than a new
                    // instruction.
                    instruksi.putExtra("feedback",true);
                    instruksi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    contentIntentInstruksi = PendingIntent.getActivity(context, notifyID,instruksi, PendingIntent.FLAG_ONE_SHOT);

                    alarm = 0;

                    // Send notification alert (attached with sound, vibration, etc)
                    if(AppController.getInstructionNotification()) {
                        sendUserNotification(data.getData().get("TITLE"), data.getData().get("BODY"), contentIntentInstruksi);
                    }

                    // Shares the instruction counter and type id with the INSTRUCTION branch, but
                    // here the alert is sent before the counter changes.
                    Notification notification = new Notification();
                    notification.setMTypeMobileNotificationId(NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID);
                    AppController.setInstructionNotificationNumber(AppController.getInstructionNotificationNumber() + 1);
                    EventBus.getDefault().post(notification);

                }

                // IJIN has no counter and no settings check, so it always shows an alert that
                // opens MenuAbsenApproval.
                if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("IJIN")) {

                    Intent absensi = new Intent(context, MenuAbsenApproval.class);
                    absensi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    contentIntent = PendingIntent.getActivity(context, notifyID,absensi, PendingIntent.FLAG_ONE_SHOT);

                    alarm = 0;

                    // Send notification alert (attached with sound, vibration, etc)
                    sendUserNotification(data.getData().get("TITLE"), data.getData().get("BODY"), contentIntent);

                } else if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("REPORT")) {
                    // The REPORT alert is built only after the report is fetched in getReportById.
                    // When report alerts are disabled, neither the fetch nor the counter increment
                    // happens.
                    alarm = 0;

                    if(AppController.getReportNotification()) {
                        getReportById(context,data.getData().get("ID"),data);
                    }

                } else if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("PATROLI")) {

                    // The ID is passed as a String extra without parsing. CLEAR_TASK replaces any
                    // existing task when the notification is tapped.
                    Intent infoIntent = new Intent(context, DetailInfoZonaNotif.class);
                    infoIntent.putExtra("id", data.getData().get("ID"));
                    infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    contentIntentPanicTrigger = PendingIntent.getActivity(context, notifyID, infoIntent, PendingIntent.FLAG_ONE_SHOT);

                    Notification notification = new Notification();
                    notification.setMTypeMobileNotificationId(NotificationUtil.PATROL_NOTIFICATION_TYPE_ID);
                    AppController.setPatrolNotificationNumber(AppController.getPatrolNotificationNumber() + 1);
                    EventBus.getDefault().post(notification);

                    alarm = 0;

                    if(AppController.getPatrolNotification()) {
                        sendUserNotification(data.getData().get("TITLE"), data.getData().get("BODY"), contentIntentPanicTrigger);
                    }
                }
                else if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("TEAM_RESPONSE")) {

                    // TEAM_RESPONSE updates no counter and is always alerted; the ID goes through
                    // as a string extra.
                    Intent teamResponse = new Intent(context, DetailLaporanTeamResponseFromNotification.class);
                    teamResponse.putExtra("id", data.getData().get("ID"));
                    teamResponse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    contentIntentTeamResponse = PendingIntent.getActivity(context, notifyID, teamResponse, PendingIntent.FLAG_ONE_SHOT);
                    alarm = 0;

                    sendUserNotification(data.getData().get("TITLE"), data.getData().get("BODY"), contentIntentTeamResponse);
                }else if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("KICK")) {

                    // KICK builds the tap intent, clears the session data, sets "isLogin" to "0",
                    // shows the alert and then opens SplashScreen right away. Once "isLogin" is
                    // "0", the guard above drops every later message until the user logs in again.
                    Intent intent = new Intent(context, SplashScreen.class);
                    intent.putExtra("id", data.getData().get("ID"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    contentIntentPanicTrigger = PendingIntent.getActivity(context, notifyID, intent, PendingIntent.FLAG_ONE_SHOT);

                    AppController.logoutClearData();
                    AppUtil.setSetting(context, "isLogin", "0");

                    // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK;
                    // CLEAR_TASK removes the screens of the session that just ended.
                    Intent splashScreenIntent = new Intent(MyFirebaseMessagingService.this, SplashScreen.class);
                    splashScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    alarm = 0;

                    sendUserNotification(data.getData().get("TITLE"), data.getData().get("BODY"), contentIntentPanicTrigger);

                    startActivity(splashScreenIntent);

                }else if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("OFFLINEMODE")) {

                    // OFFLINEMODE stores the STATUS integer in the profile and shows an alert that
                    // reopens SplashScreen on a fresh task.
                    Intent offlineMode = new Intent(context, SplashScreen.class);
                    offlineMode.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    contentIntentPanicTrigger = PendingIntent.getActivity(context, notifyID, offlineMode, PendingIntent.FLAG_ONE_SHOT);

                    alarm = 0;

                    Timber.e("status : %s",data.getData().get("STATUS"));
                    String string = data.getData().get("STATUS");
                    // The profile is read, changed and handed back to setUserProfile, so the
                    // change goes through AppController's setter rather than living only in this
                    // local.
                    UserModel userModel = AppController.getUserProfile();
                    // A missing or non-numeric STATUS throws NumberFormatException here, before
                    // the profile is saved or the alert is shown.
                    userModel.getSuccess().setStatusOfflineMode(Integer.parseInt(string));
                    AppController.setUserProfile(userModel);

                    Timber.e("string : %s",string);
                    Timber.e("from preference : %s",AppController.getUserProfile().getSuccess().getStatusOfflineMode());

                    // Send notification alert (attached with sound, vibration, etc)
                    sendUserNotification(data.getData().get("TITLE"), data.getData().get("BODY"), contentIntentPanicTrigger);


                }else if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("GEOFENCING")) {

                    // GEOFENCING updates the group's geofence status, its coordinates (kept as
                    // strings) and its integer radius without any notification. A missing RADIUS
                    // throws NullPointerException and a missing STATUS throws
                    // NumberFormatException.
                    alarm = 0;

                    Timber.e("status geofencing: %s",data.getData().get("STATUS"));
                    String string = data.getData().get("STATUS");
                    UserModel userModel = AppController.getUserProfile();
                    userModel.getSuccess().getUser().getPersonnel().getGroup().setStatus_geofencing(Integer.parseInt(string));
                    userModel.getSuccess().getUser().getPersonnel().getGroup().setLatitude(data.getData().get("LATITUDE"));
                    userModel.getSuccess().getUser().getPersonnel().getGroup().setLongitude(data.getData().get("LONGITUDE"));
                    userModel.getSuccess().getUser().getPersonnel().getGroup().setRadius(Integer.parseInt(Objects.requireNonNull(data.getData().get("RADIUS"))));
                    AppController.setUserProfile(userModel);


                }else if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("MUTATION")) {

                    // MUTATION copies the new position from the payload into the profile, then has
                    // updateGroup refetch the group from the server.
                    Timber.e("MUTATION");
                    Intent intent = new Intent(context, SplashScreen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    contentIntentPanicTrigger = PendingIntent.getActivity(context, notifyID, intent, PendingIntent.FLAG_ONE_SHOT);

                    alarm = 0;

                    Timber.e("Group ID : %s",data.getData().get("GROUP_ID"));
                    Timber.e("POSITION ID : %s",data.getData().get("POSITION_ID"));
                    Timber.e("POSITION NAME : %s",data.getData().get("POSITION_NAME"));
                    Timber.e("POSITION CODE : %s",data.getData().get("POSITION_CODE"));

                    // The position id is parsed; the group id, position name and position code are
                    // taken as they arrive. GROUP_ID is only logged, because updateGroup takes the
                    // group from the server response.
                    String group_id = data.getData().get("GROUP_ID");
                    String position_id = data.getData().get("POSITION_ID");
                    String position_name = data.getData().get("POSITION_NAME");
                    String position_code = data.getData().get("POSITION_CODE");


                    UserModel userModel = AppController.getUserProfile();
                    // The existing Position object is changed in place and set back on the
                    // personnel.
                    Position position = userModel.getSuccess().getUser().getPersonnel().getPosition();

                    position.setCode(position_code);
                    position.setId(Integer.parseInt(position_id));
                    position.setName(position_name);
                    userModel.getSuccess().getUser().getPersonnel().setPosition(position);

                    // setUserProfile is not called here; the changed model is saved only inside
                    // updateGroup's success path, once the group list request succeeds with status
                    // code 200.
                    updateGroup(userModel);



                    // The alert is sent right away, without waiting for the asynchronous group
                    // fetch.
                    sendUserNotification(data.getData().get("TITLE"), data.getData().get("BODY"), contentIntentPanicTrigger);




                }else if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("PHOTOURL")) {

                    // Send PhotoURL
                    if(data.getData().get("PHOTO_URL") != null) {
                        // PHOTOURL shows no notification. It updates the photo both in the cached
                        // profile (through updateGroup) and in the realtime database user record.
                        Timber.e("Photo URL : %s",data.getData().get("PHOTO_URL"));
                        UserModel userModel = AppController.getUserProfile();
                        userModel.getSuccess().getUser().getPersonnel().setPhotoUrl(data.getData().get("PHOTO_URL"));
                        updateGroup(userModel);

                        // update data firebase user
                        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
                        UserFirebaseModel userFirebaseModel = AppController.getUserFirebase();
                        userFirebaseModel.setPicture(data.getData().get("PHOTO_URL"));
                        // setValue writes the whole UserFirebaseModel to the node at <user
                        // table>/<id>, replacing that node's previous contents.
                        databaseReference.child(AppController.getFirebaseUserTable()).child(String.valueOf(userFirebaseModel.getId())).setValue(userFirebaseModel);
                        AppController.setUserFirebase(userFirebaseModel);
                    }


                }else if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("GPSTRACKING")) {
                    alarm = 0;

                    String currentGPSStatus = data.getData().get("STATUS");
                    UserModel userModel = AppController.getUserProfile();
                    // The status is saved before the job is scheduled or cancelled, because the
                    // job reads the stored status to decide whether to schedule its next run.
                    userModel.getSuccess().setStatusGPSTrackking(Integer.parseInt(currentGPSStatus));
                    AppController.setUserProfile(userModel);

                    // Status 1 starts tracking (each run schedules the next while the stored
                    // status is 1). Other values stop it: the pending run is cancelled.
                    if(Integer.parseInt(currentGPSStatus) == 1) {
                        startGPSBackgroundTask();
                    } else {
                        ((JobScheduler) getApplicationContext().getSystemService(JOB_SCHEDULER_SERVICE)).cancel(2);
                    }

                }else if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("PANIC")) {

                    // CODE holds JSON that Gson maps to Type, and its id becomes alarm. For
                    // example, an id of 2 selects the KEBAKARAN sound and channel. A missing CODE
                    // makes Gson return null, and getId then throws NullPointerException.
                    alarm = new Gson().fromJson(data.getData().get("CODE"), Type.class).getId();

                    Intent intent = new Intent(context, MapsNotification.class);
                    intent.putExtra("panicid", Integer.parseInt(Objects.requireNonNull(data.getData().get("ID"))));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    contentIntentPanicTrigger = PendingIntent.getActivity(context, notifyID, intent, PendingIntent.FLAG_ONE_SHOT);

                    // A second intent with the same target and panic id is launched directly,
                    // while the PendingIntent above serves as the notification's tap action.
                    Intent panicIntent =  new Intent(MyFirebaseMessagingService.this, MapsNotification.class);
                    panicIntent.putExtra("panicid", Integer.parseInt(Objects.requireNonNull(data.getData().get("ID"))));
                    panicIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                    // The panic counter and EventBus post run even when panic alerts are disabled.
                    Notification notification = new Notification();
                    notification.setMTypeMobileNotificationId(NotificationUtil.PANIC_NOTIFICATION_TYPE_ID);
                    AppController.setPanicNotificationNumber(AppController.getPanicNotificationNumber() + 1);
                    EventBus.getDefault().post(notification);

                    if(AppController.getPanicNotification()) {
                        sendUserNotification(data.getData().get("TITLE"), data.getData().get("BODY"), contentIntentPanicTrigger);
                        // With panic alerts enabled, the map screen opens immediately in addition
                        // to the insistent notification.
                        startActivity(panicIntent);
                    }

                }else if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("REPLACEMENT")) {
                    // REPLACEMENT always alerts, and a tap opens MenuAbsensi on a cleared task.
                    Intent intent = new Intent(context, MenuAbsensi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    contentIntentPanicTrigger = PendingIntent.getActivity(context, notifyID, intent, PendingIntent.FLAG_ONE_SHOT);

                    alarm = 0;

                    sendUserNotification(data.getData().get("TITLE"), data.getData().get("BODY"), contentIntentPanicTrigger);


                }
                else if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("CLEAR_NOTIFICATION")) {

                    // Here ID is a category id, not a record id. The matching counter is reset to
                    // 0 and a Notification with total -999 is posted. Switch case labels must be
                    // constant expressions, so each NotificationUtil type id is a compile-time
                    // constant.
                    int typeNotification = Integer.parseInt(Objects.requireNonNull(data.getData().get("ID")));
                    Notification notification = new Notification();
                    notification.setTotal(CLEAR_NOTIFICATION);
                    switch (typeNotification) {
                        case NotificationUtil.ABSENT_NOTIFICATION_TYPE_ID:
                            AppController.setAbsenNotificationNumber(0);
                            notification.setMTypeMobileNotificationId(NotificationUtil.ABSENT_NOTIFICATION_TYPE_ID);
                            break;

                        case NotificationUtil.PANIC_NOTIFICATION_TYPE_ID:
                            AppController.setPanicNotificationNumber(0);
                            notification.setMTypeMobileNotificationId(NotificationUtil.PANIC_NOTIFICATION_TYPE_ID);
                            break;

                        case NotificationUtil.PATROL_NOTIFICATION_TYPE_ID:
                            AppController.setPatrolNotificationNumber(0);
                            notification.setMTypeMobileNotificationId(NotificationUtil.PATROL_NOTIFICATION_TYPE_ID);
                            break;

                        case NotificationUtil.REPORT_NOTIFICATION_TYPE_ID:
                            AppController.setReportNotificationNumber(0);
                            notification.setMTypeMobileNotificationId(NotificationUtil.REPORT_NOTIFICATION_TYPE_ID);
                            break;

                        case NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID:
                            AppController.setInstructionNotificationNumber(0);
                            notification.setMTypeMobileNotificationId(NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID);
                            break;

                        default:
                            // For an unrecognised category no counter changes, and the post
                            // carries type id 999.
                            notification.setMTypeMobileNotificationId(999);
                            break;
                    }


                    EventBus.getDefault().post(notification);

                }
                else if (Objects.requireNonNull(data.getData().get("TYPE")).equalsIgnoreCase("READ_NOTIFICATION")) {
                    // READ_NOTIFICATION lowers one category's counter by one, never going below
                    // zero. For example, a panic count of 3 becomes 2 and the post carries the
                    // panic type id. When the count is already 0, this code sets no type id before
                    // posting.
                    int typeNotification = Integer.parseInt(Objects.requireNonNull(data.getData().get("ID")));
                    Notification notification = new Notification();

                    notification.setTotal(CLEAR_NOTIFICATION);
                    switch (typeNotification) {
                        case NotificationUtil.ABSENT_NOTIFICATION_TYPE_ID:
                            if (AppController.getAbsenNotificationNumber() > 0) {
                                AppController.setAbsenNotificationNumber(AppController.getAbsenNotificationNumber()- 1);
                                notification.setMTypeMobileNotificationId(NotificationUtil.ABSENT_NOTIFICATION_TYPE_ID);
                            }
                            break;

                        case NotificationUtil.PANIC_NOTIFICATION_TYPE_ID:
                            if (AppController.getPanicNotificationNumber() > 0) {
                                AppController.setPanicNotificationNumber(AppController.getPanicNotificationNumber() - 1);
                                notification.setMTypeMobileNotificationId(NotificationUtil.PANIC_NOTIFICATION_TYPE_ID);
                            }
                            break;

                        case NotificationUtil.PATROL_NOTIFICATION_TYPE_ID:
                            if (AppController.getPatrolNotificationNumber() > 0) {
                                AppController.setPatrolNotificationNumber(AppController.getPatrolNotificationNumber() - 1);
                                notification.setMTypeMobileNotificationId(NotificationUtil.PATROL_NOTIFICATION_TYPE_ID);
                            }
                            break;

                        case NotificationUtil.REPORT_NOTIFICATION_TYPE_ID:
                            if (AppController.getReportNotificationNumber() > 0) {
                                AppController.setReportNotificationNumber(AppController.getReportNotificationNumber() - 1);
                                notification.setMTypeMobileNotificationId(NotificationUtil.REPORT_NOTIFICATION_TYPE_ID);
                            }
                            break;

                        case NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID:
                            if (AppController.getInstructionNotificationNumber() > 0) {
                                AppController.setInstructionNotificationNumber(AppController.getInstructionNotificationNumber() - 1);
                                notification.setMTypeMobileNotificationId(NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID);
                            }
                            break;

                        default:
                            notification.setMTypeMobileNotificationId(999);
                            break;
                    }
                    EventBus.getDefault().post(notification);

                }
            }
        }

    }


    /**
     * Builds and posts the system notification for the current message, reading the alarm and
     * notifyID fields that the caller set beforehand. On Android O and later it also creates the
     * channel on each call; re-creating an existing channel id does not change its importance or
     * sound.
     */
    private void sendUserNotification(String title, String messageBody, PendingIntent pendingIntent) {

        // Only the Android O block uses this value, and there it is always IMPORTANCE_HIGH; the 0
        // fallback only guards against the constant being missing before API 24.
        int iImportanceNotif = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? NotificationManager.IMPORTANCE_HIGH : 0;
        Uri soundUri;
        String iChannelID = "";
        String label = "";

        // The case labels are 1, 2 and 3, so each panic category gets its own channel and raw
        // sound. Every other value, 0 included, uses the "generic" channel with the default
        // notification ringtone.
        switch (alarm) {
            case MEDIS:
                // Raw resource URI built from the sound's resource id; the channel keeps whatever
                // sound it first got.
                soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.medis);
                iChannelID = "MEDIS";
                label = "MEDIS";

                break;

            case KEBAKARAN:
                soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.kebakaran);
                iChannelID = "KEBAKARAN";
                label = "KEBAKARAN";
                break;

            case KEAMANAN:
                soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.keamanan);
                iChannelID = "KEAMANAN";
                label = "KEAMANAN";

                break;

            default:
                soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                iChannelID = "generic";
                label = "generic";
                break;
        }

        // On versions before O the channel id is ignored, and the sound and priority set on the
        // builder take effect.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, iChannelID);
        notificationBuilder
                .setAutoCancel(true)
                .setContentTitle(title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentText(messageBody)
                .setSmallIcon(getNotificationIcon(notificationBuilder))
                .setWhen(System.currentTimeMillis());

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        android.app.Notification mNotif = notificationBuilder.build();
        // Ordinary alerts sound once. Panic alerts get FLAG_INSISTENT, which keeps repeating the
        // sound until the notification is cancelled or the notification shade is opened.
        if (alarm == 0) {
            mNotif.flags |= android.app.Notification.FLAG_ONLY_ALERT_ONCE;
        } else {
            mNotif.flags |= android.app.Notification.FLAG_INSISTENT;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the channel object with the unique ID iChannelID
            AudioAttributes.Builder audioAttrbuilder = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
            // Alarm usage plays panic sounds on the alarm stream, while ordinary alerts keep
            // notification usage.
            if (alarm != 0) {
                audioAttrbuilder.setUsage(AudioAttributes.USAGE_ALARM);
            } else {
                audioAttrbuilder.setUsage(AudioAttributes.USAGE_NOTIFICATION);
            }
            AudioAttributes audioAttributes = audioAttrbuilder.build();

            NotificationChannel mChannel = new NotificationChannel(iChannelID, label, iImportanceNotif);
            mChannel.setSound(soundUri, audioAttributes);
            // Register the channel with the system
            notificationManager.createNotificationChannel(mChannel);
        }

        if (notificationManager != null) {
            // Posting under notifyID adds a new entry for each message instead of updating an
            // earlier one.
            notificationManager.notify(notifyID, mNotif);
        }

    }

    /**
     * Applies the accent colour on Lollipop and later and always returns the launcher icon as the
     * small icon.
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            notificationBuilder.setColor(221317);

        return R.mipmap.ic_launcher;
    }

    // To Start GPS After Update Profile
    public void startGPSBackgroundTask(){
        JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService(JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(getApplicationContext(), MyGPSService.class);
        JobInfo jobInfo = new JobInfo.Builder(2,componentName)
                .setMinimumLatency(3000)
                .setPersisted(true) // set device reboot
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setRequiresCharging(false).build();

        jobScheduler.schedule(jobInfo);
        Timber.e("startGpsBackgroundTask");
    }

    /**
     * Fetches the user's group with the stored API token and, when the response succeeds with body
     * status 200, copies the group fields into a new Group. It then stores that group and the
     * project's GPS tracking status in the given model and saves the model. Failures are ignored,
     * so in that case the caller's changes to userModel are not saved here.
     */
    private void updateGroup(UserModel userModel){
        APIInterfacesRest apiInterfacesRest = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<ListRegu> call = apiInterfacesRest.getMyListRegu();
        call.enqueue(new Callback<ListRegu>() {
            @Override
            public void onResponse(Call<ListRegu> call, Response<ListRegu> response) {
                if (response.isSuccessful()){
                    if (response.body().getStatusCode() == 200){
                        Timber.e("on success get Group");

                        MyGroup myGrup = response.body().getSuccess().getMyGroup();

                        Group group = new Group();
                        group.setRadius(myGrup.getRadius());
                        group.setLongitude(myGrup.getLongitude());
                        group.setLatitude(myGrup.getLatitude());
                        group.setStatus_geofencing(myGrup.getStatus_geofencing());
                        group.setCode(myGrup.getCode());
                        group.setId(myGrup.getId());
                        group.setProject_id(myGrup.getProjectId());
                        group.setGroup_category(myGrup.getGroupCategory());

                        // Tracking is restarted when the project has it enabled. A status other
                        // than 1 leaves any scheduled job untouched.
                        if (myGrup.getProject().getStatusGPSTracking() == 1){
                            startGPSBackgroundTask();
                        }

                        userModel.getSuccess().getUser().getPersonnel().setGroup(group);
                        userModel.getSuccess().setStatusGPSTrackking(myGrup.getProject().getStatusGPSTracking());
                        AppController.setUserProfile(userModel);

                    }

                }
            }

            @Override
            public void onFailure(Call<ListRegu> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches a report by id and turns it into a Laporan carrying full attachment links and date
     * parts. It then posts the REPORT alert that opens DetailLaporan with that object. The alert,
     * the counter increment and the EventBus post all happen in the success callback, so nothing
     * is shown when the request fails or returns a status other than 200.
     */
    private void getReportById(Context context, String reportId, RemoteMessage data) {

        APIInterfacesRest apiInterfacesRest = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<DTO<Success>> call = apiInterfacesRest.getReportById(reportId);
        call.enqueue(new Callback<DTO<Success>>() {
            @Override
            public void onResponse(Call<DTO<Success>> call, Response<DTO<Success>> response) {
                if (response.isSuccessful()) {
                    // The body is read before the status check, while the getters below are used
                    // only when the status is 200.
                    Success successData = response.body().getSuccess();

                    if (response.body().getStatusCode() == 200) {

                        Timber.e("get report success : %s", response.body().getSuccess().getMessage());
                        List<String> fullAttachment = new ArrayList<>();

                        // Attachment paths arrive relative and are prefixed with the server's
                        // address (base_url) to make full links.
                        for (Attachment i : successData.getAttachments()) {
                            // No separator is added, so base_url and the attachment path together
                            // must supply exactly one '/'.
                            String tempLink = context.getString(R.string.base_url) + i.getAttachmentUrl();
                            fullAttachment.add(tempLink);
                        }


                        // Day, month, year and hour are each derived from the same createdAt
                        // string by separate AppUtil helpers.
                        Laporan laporan = new Laporan(
                                successData.getCreated_by().getCompleteName(),
                                successData.getCreated_by().getPhotoUrl(),
                                fullAttachment,
                                successData.getCategory().getName(),
                                successData.getSubject(),
                                successData.getMessage(),
                                AppUtil.getDateFromStringFormat(successData.getCreatedAt()),
                                AppUtil.getMonthFromStringFormat(successData.getCreatedAt()),
                                AppUtil.getYearFromStringFormat(successData.getCreatedAt()),
                                AppUtil.getHourFromStringFormat(successData.getCreatedAt()),
                                successData.getProject().getName(),
                                successData.getLatitude(),
                                successData.getLongitude(),
                                false);

                        Intent reportIntent = new Intent(context, DetailLaporan.class);
                        // putExtra with an object only compiles for Serializable or Parcelable
                        // types, so Laporan is one of these.
                        reportIntent.putExtra("data", laporan);
                        reportIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // notifyID is read when the callback runs, so it holds the value set by
                        // the most recent message at that moment.
                        PendingIntent contentIntentReport = PendingIntent.getActivity(context, notifyID, reportIntent, PendingIntent.FLAG_ONE_SHOT);

                        Notification notification = new Notification();
                        notification.setMTypeMobileNotificationId(NotificationUtil.REPORT_NOTIFICATION_TYPE_ID);
                        AppController.setReportNotificationNumber(AppController.getReportNotificationNumber() + 1);
                        EventBus.getDefault().post(notification);

                        // Reset here because a PANIC message handled while the request was in
                        // flight may have changed alarm, and a report must use the generic
                        // channel.
                        alarm = 0;

                        sendUserNotification(data.getData().get("TITLE"), data.getData().get("BODY"), contentIntentReport);
                    }


                }

            }

            @Override
            public void onFailure(Call<DTO<Success>> call, Throwable t) {
                // A network failure is only logged, and no notification or counter change follows.
                Timber.e("get report onFailure : %s", t.getLocalizedMessage());

            }
        });
    }


    /**
     * Sends the new token to the server with the current user's API token. The token is stored
     * locally under FIREBASE_TOKEN only when the response body's status code reads "200". An error
     * body is parsed, but the value read from it is discarded, and a failed call is cancelled.
     */
    private void saveFirebaseToken(String s) {

        APIInterfacesRest apiInterfacesRest = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<FirebaseTokenSave> call = apiInterfacesRest.setFirebaseToken(s);
        call.enqueue(new Callback<FirebaseTokenSave>() {
            @Override
            public void onResponse(Call<FirebaseTokenSave> call, Response<FirebaseTokenSave> response) {
                FirebaseTokenSave firebaseTokenSave = response.body();
                if (firebaseTokenSave != null) {

                    // The status code is compared as text, so a numeric 200 and the string "200"
                    // both count as accepted.
                    if (firebaseTokenSave.getStatusCode().toString().equalsIgnoreCase("200")) {
                        SharedPrefUtil.getInstance(getApplicationContext()).put(FIREBASE_TOKEN, s);
                    }
                } else {
                    try {
                        // Any exception here, such as a missing error body, non-JSON text or an
                        // absent "status_detail" key, is swallowed, and the token is then left
                        // unsaved.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        jObjError.get("status_detail").toString();

                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<FirebaseTokenSave> call, Throwable t) {
                call.cancel();
            }
        });
    }



}
