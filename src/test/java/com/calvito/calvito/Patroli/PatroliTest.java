/*
 * Exercises the patrol and guard flows end to end under Robolectric, against one Backend started
 * once per class and reset before each test. Screens are opened through open(), which records
 * every ActivityController for tearDown. The intents each screen starts are taken with next() or
 * nextForResult() and fed to the following screen, so a test walks the same path a user would.
 * Background work (HTTP calls, Room queries on the db executor, WorkManager jobs) is awaited by
 * polling with await(), which idles the main looper between checks. Network loss is simulated both
 * on the ConnectivityManager shadow and on the server, whose root handler networkDown() swaps out
 * and serverUp() puts back.
 */
package com.calvito.calvito.Patroli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.calvito.backend.Backend;
import com.calvito.calvito.Absensi.Activity.MenuAbsensi;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.LocalDB.CalvitoDatabase;
import com.calvito.calvito.Menu.Activity.MainMenu;
import com.calvito.calvito.ModelService.LoginService.UserModel;
import com.calvito.calvito.Patroli.Activity.CreatePatroli;
import com.calvito.calvito.Patroli.Activity.DetailInfoZonaDanru;
import com.calvito.calvito.Patroli.Activity.DetailInfoZonaDanruGuard;
import com.calvito.calvito.Patroli.Activity.DetailInfoZonaGuard;
import com.calvito.calvito.Patroli.Activity.DetailInfoZonaNotif;
import com.calvito.calvito.Patroli.Activity.DetailInfoZonaOffline;
import com.calvito.calvito.Patroli.Activity.DetailListJaga;
import com.calvito.calvito.Patroli.Activity.DetailListJagaDandru;
import com.calvito.calvito.Patroli.Activity.DetailListJagaPersonalDanru;
import com.calvito.calvito.Patroli.Activity.DetailListPatroli;
import com.calvito.calvito.Patroli.Activity.DetailListPatroliOffline;
import com.calvito.calvito.Patroli.Activity.DetailListPatroliPersonalDanru;
import com.calvito.calvito.Patroli.Activity.MenuPatroli;
import com.calvito.calvito.Patroli.Fragment.FragmentJaga;
import com.calvito.calvito.Patroli.Fragment.FragmentPatroli;
import com.calvito.calvito.Patroli.Fragment.FragmentPatroliOffline;
import com.calvito.calvito.Patroli.Worker.SendPatroliWorker;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;
import com.calvito.calvito.barcode_reader.BarcodeReaderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Patrol and guard jobs through the app's own screens, with the backend stand-in in-process:
 * scanning a zone and sending a check, the guard and leader lists, the leader's approval, the
 * offline store with its worker, and the rules these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PatroliTest {

    /**
     * One server for the whole class: ensureStarted() starts it or returns the running one, and
     * setUp clears its stores.
     */
    private static Backend backend;
    /**
     * Every controller opened through open(), destroyed in tearDown so no activity outlives its
     * test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * One background thread for Room, since Room rejects queries on the main thread; a single
     * thread also keeps each test's queries in order. Shut down in tearDown.
     */
    private final ExecutorService db = Executors.newSingleThreadExecutor();

    @BeforeClass
    public static void startBackend() {
        backend = Backend.ensureStarted();
    }

    @Before
    public void setUp() throws Exception {
        backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        // WorkManager keeps process-wide instances (the manager, its constraint trackers): give each
        // test ones bound to its application.
        Field trackers = Trackers.class.getDeclaredField("sInstance");
        trackers.setAccessible(true);
        trackers.set(null, null);
        // Single-thread executors for both work and internal tasks. The process name is set to
        // this process so WorkManager treats it as the default one.
        Configuration cfg = new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor())
                .setTaskExecutor(Executors.newSingleThreadExecutor()).setDefaultProcessName(Application.getProcessName()).build();
        // After setDelegate, WorkManager.getInstance returns this instance, both for the app's own
        // enqueues and for work() below.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, cfg, new WorkManagerTaskExecutor(cfg.getTaskExecutor())));
    }

    @After
    public void tearDown() throws Exception {
        // A controller whose activity already finished may throw when driven again; those failures
        // are ignored so every controller still gets its turn.
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // Puts the server's real handler back in case the test left it dropping requests, because
        // the next test uses the same server.
        serverUp();
        db.shutdownNow();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void scannedCheckAppearsInMyPatrolListAndInTheLeadersGroupList() {
        TestSession.login("anggota");
        // Starts from the main menu so that the patrol menu is opened with the intent the main
        // menu itself started.
        MainMenu home = open(MainMenu.class, null);
        home.findViewById(R.id.btnPatroli).performClick();
        MenuPatroli menu = open(MenuPatroli.class, next(home));
        RecyclerView mine = list(menu, FragmentPatroli.class);
        // This guard has two patrol zones, the first with no checks yet; txtCheck holds the count
        // as text.
        await(() -> count(mine) == 2 && "0".equals(text(row(mine, 0), R.id.txtCheck)));

        // Scanning the first zone's code from the patrol tab opens CreatePatroli, whose two duties
        // appear as checkboxes once loaded.
        CreatePatroli create = scan(menu, FragmentPatroli.class, "ZONA-01", "PATROLI");
        await(() -> duties(create).getChildCount() == 2);
        assertEquals("Lobi Utama", text(create, R.id.txtZona));
        // Ticks the first duty, which the backend then records as duty id 1.
        send(create, "Lobi aman", "Pintu terkunci", 0);
        await(create::isFinishing);

        // The list refreshes by itself after the send, and the first zone now counts one check.
        await(() -> count(mine) == 2 && "1".equals(text(row(mine, 0), R.id.txtCheck)));
        JsonObject stored = checks().get(0).getAsJsonObject();
        assertEquals("Lobi aman", stored.get("subject").getAsString());
        assertEquals(1, stored.getAsJsonArray("duty_ids").get(0).getAsInt());

        // The leader sees the same zone in his group list, with the member's check counted.
        TestSession.login("danru");
        MenuPatroli leader = open(MenuPatroli.class, null);
        RecyclerView group = list(leader, FragmentPatroli.class);
        await(() -> count(group) == 2);
        assertEquals("Lobi Utama", text(row(group, 0), R.id.txtLokasi));
        assertEquals("1", text(row(group, 0), R.id.txtCheck));
    }

    @Test
    public void relationshipOfficerPicksProjectAndGroupToSeeItsPatrols() throws Exception {
        TestSession.login("anggota");
        // The member's check on the second zone is posted directly, so only the RO's selection
        // path goes through the screens.
        postCheck("ZONA-02", "Parkir aman");
        TestSession.login("ro");
        MenuPatroli menu = open(MenuPatroli.class, null);
        View tab = fragmentView(menu, FragmentPatroli.class);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layoutSelectorRO).getVisibility());
        android.widget.Spinner projects = tab.findViewById(R.id.spProject);
        await(() -> projects.getAdapter() != null && projects.getAdapter().getCount() == 2);
        assertEquals("Gedung Menara Satu", projects.getAdapter().getItem(0));
        // The listener is called directly because position 0 is already selected, and setSelection
        // on the current position does not report a selection again. The groups spinner below is
        // handled the same way.
        projects.getOnItemSelectedListener().onItemSelected(projects, null, 0, 0);
        android.widget.Spinner groups = tab.findViewById(R.id.spGroup);
        await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        groups.getOnItemSelectedListener().onItemSelected(groups, null, 0, 0);
        RecyclerView zones = list(menu, FragmentPatroli.class);
        // With the project and the first group chosen, the second zone shows the posted check.
        await(() -> count(zones) == 2 && "1".equals(text(row(zones, 1), R.id.txtCheck)));
        assertEquals("Area Parkir", text(row(zones, 1), R.id.txtLokasi));
    }

    @Test
    public void leaderApprovesAMembersCheck() throws Exception {
        TestSession.login("anggota");
        postCheck("ZONA-01", "Lobi aman");
        TestSession.login("danru");
        MenuPatroli menu = open(MenuPatroli.class, null);
        RecyclerView group = list(menu, FragmentPatroli.class);
        await(() -> count(group) == 2);
        // Tapping the zone row in the leader's list opens the list of members who checked it.
        row(group, 0).performClick();

        DetailListPatroliPersonalDanru people = open(DetailListPatroliPersonalDanru.class, next(menu));
        RecyclerView members = people.findViewById(R.id.listView);
        assertEquals("Bambang Pratama", text(row(members, 0), R.id.txtLokasi));
        row(members, 0).performClick();
        // Tapping a member opens a chooser list, and its item 0 opens that member's check.
        androidx.appcompat.app.AlertDialog choose = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 0, 0);

        DetailInfoZonaDanru detail = open(DetailInfoZonaDanru.class, next(people));
        assertEquals("Lobi aman", text(detail, R.id.txtPerihal));
        // the check's photo is loaded from the server: the slider's picture is the stand-in's file
        androidx.viewpager.widget.ViewPager photos = detail.findViewById(R.id.pager);
        ((View) photos.getAdapter().instantiateItem(photos, 0)).findViewById(R.id.image).performClick();
        // Tapping the slider's photo starts a viewer with the image URL in "picture". Fetching it
        // returns the three bytes that postCheck uploaded.
        String picture = next(detail).getStringExtra("picture");
        try (okhttp3.Response photo = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(picture).build()).execute()) {
            assertEquals(3, photo.body().bytes().length);
        }
        // The approve button is visible because the leader is looking at a member's check.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnOk).getVisibility());
        detail.findViewById(R.id.btnOk).performClick();
        await(detail::isFinishing);
        // After approval the detail goes back to MenuPatroli with CLEAR_TOP, dropping the screens
        // opened on the way.
        Intent back = next(detail);
        assertEquals(MenuPatroli.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The approval is stored as the check's first feedback, with status "approved".
        JsonObject feedback = checks().get(0).getAsJsonObject().getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("approved", feedback.get("status").getAsString());
        MenuPatroli again = open(MenuPatroli.class, null);
        RecyclerView refreshed = list(again, FragmentPatroli.class);
        await(() -> count(refreshed) == 2 && "1".equals(text(row(refreshed, 0), R.id.txtNotCheck)));

        // the guard's menu counts "Patroli disetujui" (type 10) with patrol and lists it
        TestSession.login("anggota");
        MainMenu home = open(MainMenu.class, null);
        // The main menu loads its notification counts asynchronously; the flag turns true once
        // they are in, and the approval counts once under patrol.
        await(AppController::getHasCheckAllCountNotification);
        assertEquals(1, AppController.getPatrolNotificationNumber());
        home.findViewById(R.id.btnNotifikasi).performClick();
        RecyclerView notifs = open(com.calvito.calvito.Notification.NotificationActivity.class, next(home)).findViewById(R.id.recyclerView);
        await(() -> count(notifs) == 1 && "Patroli disetujui".equals(text(row(notifs, 0), R.id.txtTitle)));
    }

    @Test
    public void guardCheckShowsInMyGuardListAndTheLeadersGuardDetails() {
        TestSession.login("anggota");
        MenuPatroli menu = open(MenuPatroli.class, null);
        RecyclerView guard = list(menu, FragmentJaga.class);
        // The guard tab has a single post with no checks yet.
        await(() -> count(guard) == 1 && "0".equals(text(row(guard, 0), R.id.txtCheck)));

        // A JAGA scan from the guard tab goes through the same CreatePatroli, here with one duty.
        CreatePatroli create = scan(menu, FragmentJaga.class, "ZONA-03", "JAGA");
        await(() -> duties(create).getChildCount() == 1);
        send(create, "Gerbang aman", "Tamu dicatat", 0);
        await(create::isFinishing);
        await(() -> count(guard) == 1 && "1".equals(text(row(guard, 0), R.id.txtCheck)));

        // The guard's own path goes from the post row to his check list, then to the check's
        // detail.
        row(guard, 0).performClick();
        DetailListJaga mine = open(DetailListJaga.class, next(menu));
        row(mine.findViewById(R.id.listView), 0).performClick();
        DetailInfoZonaGuard info = open(DetailInfoZonaGuard.class, next(mine));
        assertEquals("Gerbang aman", text(info, R.id.txtPerihal));
        assertEquals("Pos Jaga Utama", text(info, R.id.txtZona));

        TestSession.login("danru");
        MenuPatroli leader = open(MenuPatroli.class, null);
        RecyclerView group = list(leader, FragmentJaga.class);
        await(() -> count(group) == 1);
        // The leader's path has one more step: post, members, the chosen member's checks, then the
        // detail, which shows the check's message.
        row(group, 0).performClick();
        DetailListJagaPersonalDanru people = open(DetailListJagaPersonalDanru.class, next(leader));
        row(people.findViewById(R.id.listView), 0).performClick();
        DetailListJagaDandru checks = open(DetailListJagaDandru.class, next(people));
        RecyclerView rows = checks.findViewById(R.id.listView);
        assertEquals("Bambang Pratama", text(row(rows, 0), R.id.txtNama));
        row(rows, 0).performClick();
        DetailInfoZonaDanruGuard detail = open(DetailInfoZonaDanruGuard.class, next(checks));
        assertEquals("Tamu dicatat", text(detail, R.id.txtKeterangan2));
    }

    @Test
    public void offlineCheckIsStoredListedWithItsUnsyncedCountAndSentOnceByTheWorker() throws Exception {
        // Offline mode is on, the zones are cached in Room and the network is down, so the scan is
        // answered from Room.
        CreatePatroli create = scanOffline();
        int me = personnelId();
        assertEquals("Lobi Utama", text(create, R.id.txtZona));
        // Ticks the second duty, which is stored locally as duty id 2 and later sent as such.
        send(create, "Lobi aman", "Tanpa sinyal", 1);
        // Without network the send fails. saveOffline() accepts storing the check locally and
        // returns the confirmation dialog.
        AlertDialog saved = saveOffline();
        assertTrue(shadowOf(saved).getMessage().toString().contains(create.getString(R.string.patroli_offline_disimpan)));
        // Exactly one unsynced check for zone 1, looked up by the signed-in personnel id.
        assertEquals(1, (int) room(d -> d.getCheckTimeDAO().getCheckTimeByZoneNotSync(me, 1).size()));
        assertEquals(2, (int) room(d -> d.getCheckedTimeDutyListDAO()
                .getCheckedTimeDutyListById(d.getCheckTimeDAO().getCheckTimeByZoneNotSync(me, 1).get(0).getLocal_id()).get(0).getId()));
        // Saving also enqueues one SendPatroliWorker, which stays ENQUEUED while the network is
        // down.
        assertEquals(List.of(WorkInfo.State.ENQUEUED), work());
        saved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(create.isFinishing());
        // Confirming restarts MenuPatroli; its offline tab lists the cached zones.
        Intent restart = next(create);
        assertEquals(MenuPatroli.class.getName(), restart.getComponent().getClassName());

        MenuPatroli offline = open(MenuPatroli.class, restart);
        RecyclerView zones = list(offline, FragmentPatroliOffline.class);
        // After the save, the first cached zone shows 1 in txtMinimum.
        await(() -> count(zones) == 2 && "1".equals(text(row(zones, 0), R.id.txtMinimum)));
        assertEquals("Lobi Utama", text(row(zones, 0), R.id.txtLokasi));
        row(zones, 0).performClick();
        DetailListPatroliOffline stored = open(DetailListPatroliOffline.class, next(offline));
        RecyclerView storedRows = stored.findViewById(R.id.listView);
        await(() -> count(storedRows) == 1);
        row(storedRows, 0).performClick();
        DetailInfoZonaOffline view = open(DetailInfoZonaOffline.class, next(stored));
        assertEquals("Lobi aman", text(view, R.id.txtPerihal));
        // The stored check carries the not-synced status, and the backend still has nothing.
        assertEquals(view.getString(R.string.offline_not_sync), text(view, R.id.statusTerkirim));
        assertEquals(0, checks().size());

        // With the network back, the enqueued worker sends the check and removes it from Room, so
        // no row is left for the zone.
        networkUp();
        await(() -> checks().size() == 1 && room(d -> d.getCheckTimeDAO().getCheckTimeByZone(me, 1).size()) == 0);
        JsonObject sent = checks().get(0).getAsJsonObject();
        // The sent check is flagged as offline and keeps its message and its duty.
        assertTrue(sent.get("offline").getAsBoolean());
        assertEquals("Tanpa sinyal", sent.get("message").getAsString());
        assertEquals(2, sent.getAsJsonArray("duty_ids").get(0).getAsInt());

        // A later run finds nothing left to send.
        WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .enqueue(new androidx.work.OneTimeWorkRequest.Builder(SendPatroliWorker.class).build());
        // Two runs, both SUCCEEDED: the one enqueued at save time and the one just added. Two more
        // seconds later the backend still has one check, so nothing was sent twice.
        await(() -> work().equals(List.of(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, checks().size());
    }

    @Test
    public void unknownZoneCodeShowsNotRegistered() {
        TestSession.login("anggota");
        MenuPatroli menu = open(MenuPatroli.class, null);
        CreatePatroli create = scan(menu, FragmentPatroli.class, "ZONA-99", "PATROLI");
        // The dialog's text is the scan source followed by the not-registered text. OK closes
        // CreatePatroli without storing anything.
        AlertDialog dialog = awaitDialog(AlertDialog.class);
        assertEquals("PATROLI Tidak Terdaftar", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(create.isFinishing());
        assertEquals(0, checks().size());
    }

    @Test
    public void nonZoneCodeOfflineShowsNotRegistered() throws Exception {
        TestSession.login("anggota");
        setOfflineMode(1);
        MenuPatroli menu = open(MenuPatroli.class, null);
        // The network drops only after the menu has opened. "GERBANG" is not a zone code, and
        // offline it is refused with the same dialog as an unknown zone.
        networkDown();
        scan(menu, FragmentPatroli.class, "GERBANG", "PATROLI");
        assertEquals("PATROLI Tidak Terdaftar", shadowOf(awaitDialog(AlertDialog.class)).getMessage().toString());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void ownCheckOpensByIdWithoutTheApproveButton() throws Exception {
        TestSession.login("anggota");
        postCheck("ZONA-02", "Parkir aman");
        MenuPatroli menu = open(MenuPatroli.class, null);
        RecyclerView mine = list(menu, FragmentPatroli.class);
        await(() -> count(mine) == 2 && "1".equals(text(row(mine, 1), R.id.txtCheck)));
        // Row 1 is the zone with the posted check. Its check list then opens the detail with only
        // the id.
        row(mine, 1).performClick();
        DetailListPatroli checks = open(DetailListPatroli.class, next(menu));
        row(checks.findViewById(R.id.listView), 0).performClick();
        Intent byId = next(checks);
        // The id extra is the backend's id, turned into a string.
        assertEquals(String.valueOf(checks().get(0).getAsJsonObject().get("id").getAsInt()), byId.getStringExtra("id"));

        // The detail fetches the check by id, hence the wait; for the author the approve button
        // stays hidden.
        DetailInfoZonaNotif notif = open(DetailInfoZonaNotif.class, byId);
        await(() -> "Parkir aman".equals(text(notif, R.id.txtPerihal)));
        assertEquals("Area Parkir", text(notif, R.id.txtZona));
        assertEquals(View.GONE, notif.findViewById(R.id.btnOk).getVisibility());

        TestSession.login("danru");
        // The same intent opened as the leader shows the approve button. open() copies the intent,
        // so it can be used twice.
        DetailInfoZonaNotif leader = open(DetailInfoZonaNotif.class, byId);
        await(() -> "Parkir aman".equals(text(leader, R.id.txtPerihal)));
        assertEquals(View.VISIBLE, leader.findViewById(R.id.btnOk).getVisibility());
    }

    @Test
    public void geofencedZoneCanBeSentOnlyFromInsideItsRadius() {
        TestSession.login("fajar");
        // Location permission is granted so that the app may read the fixes that at() sets.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        MenuPatroli menu = open(MenuPatroli.class, null);

        // The two fixes are about 2 km apart (0.0109° of latitude and 0.0139° of longitude near 6°
        // south). Only the second is accepted as inside ZONA-04's radius.
        at(-6.2200, 106.8600);
        CreatePatroli far = scan(menu, FragmentPatroli.class, "ZONA-04", "PATROLI");
        await(() -> duties(far).getChildCount() == 1);
        // Outside the radius, the send button is relabelled and disabled once the fix has been
        // compared.
        await(() -> far.getString(R.string.geofence_cant_patrol).equals(text(far, R.id.btnKirim)));
        assertTrue(!far.findViewById(R.id.btnKirim).isEnabled());

        at(-6.2091, 106.8461);
        CreatePatroli near = scan(menu, FragmentPatroli.class, "ZONA-04", "PATROLI");
        await(() -> duties(near).getChildCount() == 1);
        assertEquals(near.getString(R.string.kirim), text(near, R.id.btnKirim));
        assertTrue(near.findViewById(R.id.btnKirim).isEnabled());
    }

    @Test
    public void geofencedZoneCannotBeSentWithoutAGpsFix() {
        TestSession.login("fajar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        MenuPatroli menu = open(MenuPatroli.class, null);
        // No fix is set in this test, so the geofenced zone is refused just as from outside its
        // radius.
        CreatePatroli create = scan(menu, FragmentPatroli.class, "ZONA-04", "PATROLI");
        await(() -> duties(create).getChildCount() == 1);
        await(() -> create.getString(R.string.geofence_cant_patrol).equals(text(create, R.id.btnKirim)));
        assertTrue(!create.findViewById(R.id.btnKirim).isEnabled());
    }

    @Test
    public void leavingThePatrolMenuBeforeTheListsArriveDoesNotCrash() {
        // Dedi has a patrol but no guard post: the guard tab would show its empty-list text.
        TestSession.login("dedi");
        ActivityController<MenuPatroli> menu = Robolectric.buildActivity(MenuPatroli.class);
        // The menu is set up while its my_patrol request is outstanding and is destroyed before
        // the answer; the late answer must not throw.
        TestSession.leaveBeforeAnswer("api/my_patrol", menu::setup, () -> menu.pause().stop().destroy());
    }

    @Test
    public void checkWithoutSubjectOrMessageIsNotSent() {
        TestSession.login("anggota");
        MenuPatroli menu = open(MenuPatroli.class, null);
        CreatePatroli create = scan(menu, FragmentPatroli.class, "ZONA-01", "PATROLI");
        await(() -> duties(create).getChildCount() == 2);
        // The subject is given and the message left empty.
        send(create, "Lobi aman", "", 0);
        AlertDialog dialog = awaitDialog(AlertDialog.class);
        // The refusal dialog names the missing message. The send button is left disabled, and two
        // seconds later the activity is still open with nothing stored.
        assertEquals("Masukan Keterangan \n", shadowOf(dialog).getMessage().toString());
        assertTrue(!create.findViewById(R.id.btnKirim).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!create.isFinishing());
        assertEquals(0, checks().size());
    }

    @Test
    public void sendFailureWithoutOfflineModeStoresNothing() throws Exception {
        TestSession.login("anggota");
        int me = personnelId();
        MenuPatroli menu = open(MenuPatroli.class, null);
        CreatePatroli create = scan(menu, FragmentPatroli.class, "ZONA-01", "PATROLI");
        await(() -> duties(create).getChildCount() == 2);
        // The network drops after the duties have loaded, so the scan succeeded online and only
        // the send fails.
        networkDown();
        send(create, "Lobi aman", "Tanpa sinyal", 0);
        // With offline mode left as the login set it, the failure ends in a toast and nothing is
        // written to Room.
        await(() -> "Maaf koneksi bermasalah".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!create.isFinishing());
        assertEquals(0, (int) room(d -> d.getCheckTimeDAO().getAllCheckTimeNotSync(me).size()));
    }

    @Test
    public void guardScanWithoutNetworkIsNotSupportedOffline() throws Exception {
        TestSession.login("anggota");
        setOfflineMode(1);
        MenuPatroli menu = open(MenuPatroli.class, null);
        // Guard scans have no offline path even with offline mode on, so a JAGA scan without
        // network is refused with the not-supported text.
        networkDown();
        scan(menu, FragmentJaga.class, "ZONA-03", "JAGA");
        AlertDialog dialog = awaitDialog(AlertDialog.class);
        assertEquals("JAGA " + menu.getString(R.string.not_supported), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void offlinePhotosAreStoredEachInItsOwnFile() throws Exception {
        CreatePatroli create = scanOffline();
        int me = personnelId();
        // Fills each camera slot in turn with a JPEG of a different width (40, 41 and 42 pixels),
        // so the three files differ.
        int[] codes = {CreatePatroli.CAMERA1_REQUEST, CreatePatroli.CAMERA2_REQUEST, CreatePatroli.CAMERA3_REQUEST};
        for (int i = 0; i < codes.length; i++) {
            java.io.File photo = new java.io.File(create.getCacheDir(), "photo" + i + ".jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                android.graphics.Bitmap.createBitmap(40 + i, 30, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The photo's path is handed over as that slot's camera result, and each result shows
            // a preview that must be confirmed.
            create.onActivityResult(codes[i], Activity.RESULT_OK, new Intent().putExtra("data", photo.getPath()));
            AlertDialog preview = awaitDialog(AlertDialog.class);
            preview.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        send(create, "Lobi aman", "Tiga foto", 0);
        saveOffline();

        // Reads, on the Room thread, the attachment names of the only unsynced check.
        List<String> files = room(d -> {
            List<String> names = new ArrayList<>();
            long local = d.getCheckTimeDAO().getCheckTimeByZoneNotSync(me, 1).get(0).getLocal_id();
            for (com.calvito.calvito.LocalDB.ModelDB.CheckedTimeAttachment a : d.getCheckedTimeAttachmentDAO().getCheckedTimeAttachmentByCheckedId(local)) {
                names.add(a.getAttachmentUrl());
            }
            return names;
        });
        // Three attachment rows with three distinct names, each a non-empty file in the app's
        // files directory, so no photo overwrote another.
        assertEquals(3, files.size());
        assertEquals(3, new java.util.HashSet<>(files).size());
        for (String name : files) assertTrue(create.getFileStreamPath(name).length() > 0);
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Signs in as the guard with offline mode on and lets the patrol list cache his zones in Room;
     * then, without network, scans ZONA-01 from the patrol tab: the zone and its duties come from Room.
     */
    private CreatePatroli scanOffline() throws Exception {
        TestSession.login("anggota");
        setOfflineMode(1);
        int me = personnelId();
        MenuPatroli menu = open(MenuPatroli.class, null);
        // Waits until the patrol list has cached both of this person's zones and zone 1 itself in
        // Room; only then does dropping the network leave the scan something to read.
        await(() -> room(d -> d.getPatrolPersonnelDAO().getAllPatrolPersonnelById(me).size()) == 2
                && room(d -> d.getPatrolZoneDAO().getPatrolZoneById(1)) != null);
        networkDown();
        CreatePatroli create = scan(menu, FragmentPatroli.class, "ZONA-01", "PATROLI");
        await(() -> duties(create).getChildCount() == 2);
        return create;
    }

    /** The send failed: chooses "save offline" and returns the "saved" dialog. */
    private static AlertDialog saveOffline() {
        // The question is an appcompat dialog and the confirmation a platform one, so awaiting by
        // class tells the two apart.
        androidx.appcompat.app.AlertDialog ask = awaitDialog(androidx.appcompat.app.AlertDialog.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return awaitDialog(AlertDialog.class);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Without an intent, an explicit one is built. A captured intent is copied and retargeted,
        // which keeps its extras and leaves the original free for reuse.
        Intent i = intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : new Intent(intent).setClass(RuntimeEnvironment.getApplication(), type);
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        controllers.add(c);
        // Runs work posted during setup, such as adapter updates, before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static View fragmentView(MenuPatroli menu, Class<? extends Fragment> type) {
        // Takes the first fragment of the type and fails with its name instead of returning null.
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName() + " in MenuPatroli");
    }

    private static RecyclerView list(MenuPatroli menu, Class<? extends Fragment> type) {
        return fragmentView(menu, type).findViewById(R.id.recyclerView);
    }

    /** Scans a code from the tab's scan button and opens the CreatePatroli it starts. */
    private CreatePatroli scan(MenuPatroli menu, Class<? extends Fragment> tab, String code, String source) {
        // The tab's scan button starts the barcode reader for a result.
        fragmentView(menu, tab).findViewById(R.id.btnPengajuanIjin).performClick();
        Intent scanner = nextForResult(menu);
        assertEquals(BarcodeReaderActivity.class.getName(), scanner.getComponent().getClassName());
        // Feeds the reader's answer back with MenuAbsensi.QR_RESULT_OK, the code and its source.
        // The menu then starts CreatePatroli, also for a result.
        shadowOf(menu).receiveResult(scanner, MenuAbsensi.QR_RESULT_OK, new Intent().putExtra("barcode", code).putExtra("source", source));
        Intent create = nextForResult(menu);
        assertEquals(CreatePatroli.class.getName(), create.getComponent().getClassName());
        return open(CreatePatroli.class, create);
    }

    private static LinearLayout duties(CreatePatroli create) {
        return create.findViewById(R.id.patrolilist);
    }

    /**
     * Ticks the checkbox at index duty and fills both fields. It advances the looper three seconds
     * before pressing send, then idles so the click's immediate work runs.
     */
    private static void send(CreatePatroli create, String subject, String message, int duty) {
        ((CheckBox) duties(create).getChildAt(duty)).setChecked(true);
        ((EditText) create.findViewById(R.id.txtPerihal)).setText(subject);
        ((EditText) create.findViewById(R.id.txtKeterangan)).setText(message);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        create.findViewById(R.id.btnKirim).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity started last; Robolectric keeps one list for the app, newest first, so the rest is dropped. */
    private static Intent next(Activity from) {
        // Keeps the newest start and drains the rest, so a later call cannot return a stale
        // intent; fails if nothing was started.
        Intent last = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), last);
        while (shadowOf(from).getNextStartedActivity() != null) {
            // older starts
        }
        return last;
    }

    private static Intent nextForResult(Activity from) {
        // Same as next(), for starts made for a result.
        ShadowActivity.IntentForResult last = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result from " + from.getClass().getSimpleName(), last);
        while (shadowOf(from).getNextStartedActivityForResult() != null) {
            // older starts
        }
        return last.intent;
    }

    private static int count(RecyclerView rv) {
        // Returns -1 until an adapter is attached, so a comparison with an expected row count
        // fails instead of passing early.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int position) {
        // The RecyclerView is not laid out here by itself, so it is measured and laid out at 1080
        // by 4000 pixels. That makes it bind rows; otherwise no view holder exists for the
        // position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, vh);
        return vh.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void await(BooleanSupplier condition) {
        // Polls for up to 20 seconds.
        long until = System.currentTimeMillis() + 20_000;
        while (true) {
            // Each round first runs pending main-thread work, so results posted from background
            // threads reach the views.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Missing views, failed casts and assertions inside the condition count as not
                // yet; only the deadline ends the wait with a failure.
                if (condition.getAsBoolean()) return;
            } catch (AssertionError | RuntimeException notYet) {
                // views or rows not there yet
            }
            if (System.currentTimeMillis() > until) throw new AssertionError("condition not met in time");
            try {
                // A short sleep gives time to the HTTP, Room and WorkManager threads.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static <D extends android.app.Dialog> D awaitDialog(Class<D> type) {
        // Both the class and isShowing must match, so a dismissed dialog or one of the other
        // AlertDialog class does not count.
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private interface DbCall<T> {
        T on(CalvitoDatabase d);
    }

    /** Room refuses the main thread: queries run on a worker thread. */
    private <T> T room(DbCall<T> call) {
        try {
            // Blocks until the query on the db thread returns; any failure, including the query's
            // own, becomes an AssertionError.
            return db.submit((Callable<T>) () -> call.on(AppController.getAppDataBase())).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JsonArray checks() {
        // The backend's stored patrol checks, as a JSON array.
        return backend.store("patrol_check_times");
    }

    /** The states of every SendPatroliWorker run WorkManager knows. */
    private static List<WorkInfo.State> work() {
        List<WorkInfo.State> states = new ArrayList<>();
        try {
            // WorkManager tags each request with its worker's class name, so this lists the
            // worker's runs whether the app or the test enqueued them.
            for (WorkInfo info : WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosByTag(SendPatroliWorker.class.getName()).get()) {
                states.add(info.getState());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return states;
    }

    /** The device's last GPS fix. */
    private static void at(double latitude, double longitude) {
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The fix is stamped with the current time and set as the last known location of the
        // enabled GPS provider.
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    }

    private static int personnelId() {
        // The signed-in user's personnel id, by which the offline tables are queried.
        return AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId();
    }

    private static void setOfflineMode(int mode) {
        // Changes the offline-mode flag on the stored profile and saves the profile back, so later
        // reads through AppController see the new value.
        UserModel profile = AppController.getUserProfile();
        profile.getSuccess().setStatusOfflineMode(mode);
        AppController.setUserProfile(profile);
    }

    /** A check sent as the signed-in user straight to the backend (test data). */
    private static void postCheck(String zone, String subject) throws Exception {
        // One duty (id 1) and a three-byte JPEG attachment, posted with the user's bearer token;
        // the backend must answer 200.
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("zone_qr_code", zone).addFormDataPart("subject", subject)
                .addFormDataPart("message", "-").addFormDataPart("duty_id[]", "1")
                .addFormDataPart("attachments[]", "foto.jpg", okhttp3.RequestBody.create(okhttp3.MediaType.get("image/jpeg"), new byte[]{1, 2, 3})).build();
        okhttp3.Request request = new okhttp3.Request.Builder().url(backend.baseUrl() + "api/scan_qr_zone")
                .header("Authorization", "Bearer " + AppController.getUserProfile().getSuccess().getToken()).post(body).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    /**
     * No network: the device reports no connection and every request to the server is dropped.
     * The server keeps its port (other test runs on this machine wait for it).
     */
    private static void networkDown() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The device reports a disconnected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        HttpServer s = server();
        // Replacing the root handler with one that closes each exchange unanswered makes every
        // request fail while the port stays bound.
        s.removeContext("/");
        s.createContext("/", HttpExchange::close);
    }

    private static void networkUp() throws Exception {
        // The server answers again first, so work started by the connectivity change can reach it.
        serverUp();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // WorkManager's CONNECTED constraint also wants a validated network (API 26+).
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Registered network callbacks, WorkManager's among them, are told of the validated
        // capabilities so that waiting work can start.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
        }
    }

    /** The backend answers again. */
    private static void serverUp() throws Exception {
        // serve is private, so it is reached by reflection and invoked on the shared backend.
        Method serve = Backend.class.getDeclaredMethod("serve", HttpExchange.class);
        serve.setAccessible(true);
        HttpServer s = server();
        s.removeContext("/");
        s.createContext("/", exchange -> {
            try {
                serve.invoke(backend, exchange);
            } catch (ReflectiveOperationException e) {
                // HttpHandler.handle may only throw IOException, so reflection failures are
                // wrapped in one.
                throw new java.io.IOException(e);
            }
        });
    }

    private static HttpServer server() throws Exception {
        // The backend's HttpServer sits in a private field. Reading it lets handlers be swapped
        // without restarting the server on a new port.
        Field f = Backend.class.getDeclaredField("server");
        f.setAccessible(true);
        return (HttpServer) f.get(backend);
    }
}
