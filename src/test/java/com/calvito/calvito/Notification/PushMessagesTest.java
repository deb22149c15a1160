/*
 * Robolectric tests that pass data-only RemoteMessage bundles straight to
 * MyFirebaseMessagingService.onMessageReceived and check what each TYPE leads to: the content
 * intent of the posted notification, directly started activities, AppController counters and
 * profile fields, the isLogin setting, the JobScheduler and the backend's stores. Before every
 * test the backend is reset, "anggota" is signed in and a fresh service instance is set up. push
 * builds the bundle from key/value pairs and lastNotificationIntent reads back the newest
 * notification's target.
 */
package com.calvito.calvito.Notification;

import static com.calvito.calvito.Instruksi.InstruksiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.calvito.backend.Backend;
import com.calvito.calvito.Absensi.Activity.MenuAbsenApproval;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.FirebaseUtils.MyFirebaseMessagingService;
import com.calvito.calvito.FirebaseUtils.MyGPSService;
import com.calvito.calvito.Instruksi.Activity.DetailInstruksiFromPushNotif;
import com.calvito.calvito.Login.Activity.SplashScreen;
import com.calvito.calvito.ModelService.LoginService.UserModel;
import com.calvito.calvito.Panic.MapsNotification;
import com.calvito.calvito.Patroli.Activity.DetailInfoZonaNotif;
import com.calvito.calvito.TestSession;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages: each family does what MyFirebaseMessagingService says, and the GPS job posts. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private MyFirebaseMessagingService service;
    private Application app;

    @Before
    public void signIn() {
        Backend.ensureStarted().reset();
        TestSession.login("anggota");
        app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs onCreate, so onMessageReceived and onNewToken
        // can be called on it directly.
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /**
     * keyValues must alternate key and value, so the array length must be even. For example,
     * push("TYPE", "PATROLI", "ID", "5") puts TYPE=PATROLI and ID=5 into the bundle.
     */
    private void push(String... keyValues) {
        // each message gets its own notification id (the service takes it from the uptime clock)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Bundle data = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) data.putString(keyValues[i], keyValues[i + 1]);
        service.onMessageReceived(new RemoteMessage(data));
    }

    /** The intent behind the newest posted notification. */
    private Intent lastNotificationIntent() {
        // Takes the last entry of the posted list and unwraps its PendingIntent to get the intent
        // it was built from. This fails if nothing was posted.
        List<android.app.Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
    }

    @Test
    public void newTokenIsStoredOnTheServerAndKeptLocally() {
        service.onNewToken("token-baru");
        // The new token is written to the default shared preferences asynchronously, under the
        // service's FIREBASE_TOKEN key.
        waitFor(() -> "token-baru".equals(android.preference.PreferenceManager.getDefaultSharedPreferences(app)
                .getString(MyFirebaseMessagingService.FIREBASE_TOKEN, null)));
        // Personnel 2 is the signed-in "anggota" and must now hold the token on the server.
        assertEquals("token-baru", Backend.ensureStarted().find("personnels", 2).get("firebase_token").getAsString());
    }

    @Test
    public void instructionAndFeedbackPushesCountAndOpenTheInstruction() {
        AppController.setInstructionNotificationNumber(0);
        // An INSTRUCTION push raises the instruction counter from 0 to 1, and its notification
        // opens the detail screen with detailid 7.
        push("TYPE", "INSTRUCTION", "ID", "7", "TITLE", "Instruksi baru", "BODY", "Cek lobi");
        assertEquals(1, AppController.getInstructionNotificationNumber());
        Intent open = lastNotificationIntent();
        assertEquals(DetailInstruksiFromPushNotif.class.getName(), open.getComponent().getClassName());
        assertEquals(7, open.getIntExtra("detailid", 0));

        // A FEEDBACK ID holds two numbers split at ';': "7;3" becomes detailid 7 and senderId 3.
        // It raises the same instruction counter, from 1 to 2.
        push("TYPE", "FEEDBACK", "ID", "7;3", "TITLE", "Feedback", "BODY", "Selesai");
        assertEquals(2, AppController.getInstructionNotificationNumber());
        open = lastNotificationIntent();
        assertEquals(7, open.getIntExtra("detailid", 0));
        assertEquals(3, open.getIntExtra("senderId", 0));
        assertTrue(open.getBooleanExtra("feedback", false));
    }

    @Test
    public void screenPushesOpenTheirScreensAndPanicRingsItsAlarm() {
        push("TYPE", "IJIN", "TITLE", "Ijin", "BODY", "Ijin baru");
        assertEquals(MenuAbsenApproval.class.getName(), lastNotificationIntent().getComponent().getClassName());

        AppController.setPatrolNotificationNumber(0);
        push("TYPE", "PATROLI", "ID", "5", "TITLE", "Patroli", "BODY", "Zona dicek");
        assertEquals("5", lastNotificationIntent().getStringExtra("id"));
        assertEquals(DetailInfoZonaNotif.class.getName(), lastNotificationIntent().getComponent().getClassName());
        assertEquals(1, AppController.getPatrolNotificationNumber());

        // A PANIC push starts MapsNotification directly instead of waiting for a tap. The CODE
        // JSON's code, "KEBAKARAN", names the notification channel.
        push("TYPE", "PANIC", "ID", "9", "CODE", "{\"id\":2,\"code\":\"KEBAKARAN\",\"name\":\"Kebakaran\"}", "TITLE", "Panic", "BODY", "Api");
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(MapsNotification.class.getName(), map.getComponent().getClassName());
        assertEquals(9, map.getIntExtra("panicid", 0));
        // The channel's sound URI ends in a raw resource id. The digits after the last '/' are
        // parsed and mapped back to their resource name, which must be "kebakaran".
        String sound = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("KEBAKARAN").getSound().toString();
        assertEquals("kebakaran", app.getResources().getResourceEntryName(
                Integer.parseInt(sound.substring(sound.lastIndexOf('/') + 1))));
    }

    @Test
    public void kickSignsOutAndReturnsToTheSplashScreen() {
        // Panic flags and the patrol counter are preset, so the kick can be seen clearing them.
        AppController.setHasCheckPanic(true);
        AppController.setHasPanic(true);
        AppController.setPatrolNotificationNumber(2);
        push("TYPE", "KICK", "ID", "1", "TITLE", "Logout", "BODY", "Akun dipakai di perangkat lain");
        // The default "" means this passes only if the kick explicitly stores "0".
        assertEquals("0", AppUtil.getSetting(app, "isLogin", ""));
        // cleared as a logout clears it, so the next user's menu checks again
        assertFalse(AppController.getHasCheckPanic() || AppController.getHasPanic());
        assertEquals(0, AppController.getPatrolNotificationNumber());
        assertEquals(SplashScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionPushesUpdateTheStoredProfile() {
        // OFFLINEMODE copies STATUS 1 into the stored profile's offline-mode status.
        push("TYPE", "OFFLINEMODE", "STATUS", "1", "TITLE", "Mode offline", "BODY", "Aktif");
        assertEquals(1, AppController.getUserProfile().getSuccess().getStatusOfflineMode().intValue());

        // GEOFENCING writes the radius and coordinates into the group of the stored personnel.
        // Latitude is kept as the string it was sent as.
        push("TYPE", "GEOFENCING", "STATUS", "0", "LATITUDE", "-6.1", "LONGITUDE", "106.1", "RADIUS", "250");
        assertEquals(250, AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getRadius().intValue());
        assertEquals("-6.1", AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getLatitude());

        push("TYPE", "MUTATION", "GROUP_ID", "1", "POSITION_ID", "1", "POSITION_NAME", "Komandan Regu", "POSITION_CODE", "DANRU",
                "TITLE", "Mutasi", "BODY", "Jabatan baru");
        // The mutation's effect on the profile arrives asynchronously, so the test waits for the
        // new position code before checking the group and tracking status.
        waitFor(() -> "DANRU".equals(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getCode()));
        UserModel profile = AppController.getUserProfile();
        assertEquals(1, profile.getSuccess().getUser().getPersonnel().getGroup().getId().intValue());
        assertEquals(1, profile.getSuccess().getStatusGPSTracking().intValue());
    }

    @Test
    public void clearAndReadPushesResetAndLowerTheCounters() {
        AppController.setReportNotificationNumber(2);
        // READ lowers the report counter by one, from 2 to 1. CLEAR sets it to 0, and a later READ
        // leaves it at 0 rather than going negative.
        push("TYPE", "READ_NOTIFICATION", "ID", "6");
        assertEquals(1, AppController.getReportNotificationNumber());
        push("TYPE", "CLEAR_NOTIFICATION", "ID", "6");
        assertEquals(0, AppController.getReportNotificationNumber());
        push("TYPE", "READ_NOTIFICATION", "ID", "6");
        assertEquals(0, AppController.getReportNotificationNumber());
    }

    @Test
    public void gpsTrackingPushSchedulesTheJobThatPostsTheLocation() {
        // GPSTRACKING with STATUS 1 schedules job id 2 for MyGPSService and sets tracking on in
        // the profile.
        push("TYPE", "GPSTRACKING", "STATUS", "1");
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(2);
        assertEquals(MyGPSService.class.getName(), job.getService().getClassName());
        assertEquals(1, AppController.getUserProfile().getSuccess().getStatusGPSTracking().intValue());

        // With a granted permission, an enabled provider and a simulated fix, the job has a
        // location to post.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.2);
        here.setLongitude(106.8);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        // The scheduled job is cancelled and the job body is run directly. onStartJob returns true
        // and posts one point for personnel 2 to the backend's gps_tracking store.
        scheduler.cancel(2);
        assertTrue(Robolectric.setupService(MyGPSService.class).onStartJob(null));
        waitFor(() -> Backend.ensureStarted().store("gps_tracking").size() == 1);
        JsonObject point = Backend.ensureStarted().store("gps_tracking").get(0).getAsJsonObject();
        assertEquals("-6.2", point.get("latitude").getAsString());
        assertEquals("2", point.get("idPersonnel").getAsString());
        // the run schedules the next one while tracking is on; status 0 stops it
        waitFor(() -> scheduler.getPendingJob(2) != null);
        // STATUS 0 stops tracking and removes the job that the run scheduled again.
        push("TYPE", "GPSTRACKING", "STATUS", "0");
        assertNull(scheduler.getPendingJob(2));
    }
}
