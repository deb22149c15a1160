/*
 * Robolectric tests in which the fake backend refuses or garbles a report send, the user keeps the
 * report on the device, and the matching WorkManager worker later sends it once the normal routes
 * are back. The Room database from AppController, the shared fake backend and WorkManager are the
 * state the tests share. Each test logs in, replaces some routes, fills the form with LaporanTest
 * helpers, confirms with keepOffline, then checks the offline tabs, detail screens and worker
 * results. The order matters: routes are broken before the form opens and restored before a worker
 * runs.
 */
package com.calvito.calvito.Laporan;

import static com.calvito.calvito.Laporan.LaporanTestSupport.backend;
import static com.calvito.calvito.Laporan.LaporanTestSupport.giveGpsFix;
import static com.calvito.calvito.Laporan.LaporanTestSupport.initWorkManager;
import static com.calvito.calvito.Laporan.LaporanTestSupport.listShows;
import static com.calvito.calvito.Laporan.LaporanTestSupport.showsText;
import static com.calvito.calvito.Laporan.LaporanTestSupport.takePhoto;
import static com.calvito.calvito.Laporan.LaporanTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.calvito.backend.Backend;
import com.calvito.backend.routes.LaporanRoutes;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.Laporan.Activity.DetailLaporanOffline;
import com.calvito.calvito.Laporan.Activity.DetailLaporanTeamResponseOffline;
import com.calvito.calvito.Laporan.Activity.MenuLaporan;
import com.calvito.calvito.Laporan.Fragment.LaporanOffline;
import com.calvito.calvito.Laporan.Fragment.LaporanSaya;
import com.calvito.calvito.Laporan.Fragment.LaporanTeamResponseOffline;
import com.calvito.calvito.Laporan.Worker.SendReportWorker;
import com.calvito.calvito.Laporan.Worker.SendTeamResponseReportWorker;
import com.calvito.calvito.LocalDB.CalvitoDatabase;
import com.calvito.calvito.LocalDB.ReportDB.ReportOffline;
import com.calvito.calvito.LocalDB.ReportDB.ReportTeamResponseOffline;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/** Reports offline: a report that could not be sent is kept on the device, listed, and sent by its worker. */
@RunWith(RobolectricTestRunner.class)
public class LaporanOfflineTest {

    /**
     * Each test starts from a reset backend, a GPS fix for the form and an initialised
     * WorkManager, which runWorker and the queued-state checks rely on.
     */
    @Before
    public void setUp() {
        backend().reset();
        giveGpsFix();
        initWorkManager();
    }

    @After
    public void serverBack() {
        // Puts back the normal report routes after each test, because serverRefuses and
        // unreachable replace them.
        LaporanRoutes.register(backend());
    }

    /** The server answers the send with an error, so the screen offers to keep the report. */
    static void serverRefuses(String path) {
        // A 503 with a message is the failure that makes the create screen ask whether to keep the
        // report, which is the dialog keepOffline waits for.
        backend().post(path, ctx -> Backend.error(503, "Server sedang sibuk"));
    }

    public static void keepOffline(Activity create) {
        // Polls until the latest dialog is a showing AlertDialog, so the positive button exists
        // before it is tapped.
        waitUntil("offline question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The form finishing after the tap is the sign that the report was kept and the screen
        // closed.
        waitUntil("kept on the device", create::isFinishing);
    }

    /** Fills the team response form (category 2, group and photo) and taps its send button. */
    static void writeTeamResponse(CreateLaporan create) {
        ((Spinner) create.findViewById(R.id.spinner)).setSelection(2);
        // Choosing category 2 reveals the group spinner, which counts as ready only once it is
        // visible and holds both groups.
        Spinner group = create.findViewById(R.id.spGroup);
        waitUntil("groups", () -> group.getVisibility() == View.VISIBLE && group.getCount() == 2);
        // Both Room reads run through offMain and wait for two projects and two groups for this
        // personnel, so the lists are on the device before the form is sent.
        waitUntil("projects and groups cached", () -> offMain(() -> db().getProjectDAO().getProject(personnelId()).size() == 2
                && db().getGroupDAO().getGroup(1, personnelId()).size() == 2));
        ((RadioGroup) create.findViewById(R.id.rgPenampilan)).check(R.id.rbNotClean);
        ((EditText) create.findViewById(R.id.etGuardName)).setText("Fajar Nugroho");
        ((EditText) create.findViewById(R.id.etActivity)).setText("Sepi");
        ((EditText) create.findViewById(R.id.etKeterangan)).setText("Pintu ATM terbuka");
        // Only the first image slot gets a photo, which is why the sent team response is expected
        // to carry one attachment.
        takePhoto(create, R.id.teamResponseImg1);
        create.findViewById(R.id.submitReportResponseTeam).performClick();
    }

    public static void runWorker(Class<? extends ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
        // Waiting on the enqueue result ensures the request is registered before its state is
        // polled.
        WorkManager.getInstance().enqueue(request).getResult().get();
        waitUntil("worker run", () -> {
            try {
                // isFinished is true for succeeded, failed or cancelled, so this only waits for
                // the run to end; the tests then check its effects on the backend and database.
                return WorkManager.getInstance().getWorkInfoById(request.getId()).get().getState().isFinished();
            } catch (Exception e) {
                // The future's checked exceptions are rethrown unchecked, so a lookup failure
                // stops the wait instead of being swallowed.
                throw new IllegalStateException(e);
            }
        });
    }

    static CalvitoDatabase db() {
        return AppController.getAppDataBase();
    }

    /** Room refuses queries on the main thread, where the test runs. */
    public static <T> T offMain(Callable<T> query) {
        try {
            // get blocks the main thread until the query returns on a fresh single-thread
            // executor, and any failure, including one thrown by the query, is rethrown as
            // IllegalStateException.
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int personnelId() {
        // All DAO reads are keyed by this id, so TestSession.login must run first.
        return AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId();
    }

    @Test
    public void reportKeptOfflineIsListedThenSentOnceByTheWorker() throws Exception {
        TestSession.login("anggota");
        serverRefuses("api/create_report");
        CreateLaporan create = LaporanTest.openCreate();
        LaporanTest.writeGeneralReport(create, "Genset bocor");
        keepOffline(create);
        // Exactly one row proves that keeping the report stored it once.
        assertEquals(1, (int) offMain(() -> db().getReportOfflineDAO().getAllReport(personnelId()).size()));

        MenuLaporan menu = Robolectric.buildActivity(MenuLaporan.class).setup().get();
        RecyclerView list = LaporanTest.tab(menu, LaporanOffline.class).getView().findViewById(R.id.recyclerView);
        waitUntil("offline list", () -> listShows(list, "Genset bocor"));
        assertTrue(listShows(list, "Laporan Kejadian"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The shadow records the intent the list click started without launching it, so the detail
        // activity is built from that intent.
        Intent detailIntent = shadowOf(menu).getNextStartedActivity();
        DetailLaporanOffline detail = Robolectric.buildActivity(DetailLaporanOffline.class, detailIntent).setup().get();
        assertTrue(showsText(detail.findViewById(android.R.id.content), "Genset bocor"));
        assertTrue(showsText(detail.findViewById(android.R.id.content), "Laporan Kejadian"));
        assertTrue(showsText(detail.findViewById(android.R.id.content), "Belum terkirim"));

        LaporanRoutes.register(backend());
        runWorker(SendReportWorker.class);
        // With the routes back, the worker's success shows as one stored report and the kept row
        // removed from Room.
        waitUntil("sent and removed", () -> backend().store("reports").size() == 1
                && offMain(() -> db().getReportOfflineDAO().getAllReport(personnelId()).isEmpty()));
        assertEquals(1, backend().store("reports").get(0).getAsJsonObject().getAsJsonArray("attachments").size());
        // A second run finds nothing kept, so the count staying at one shows the report is not
        // sent twice.
        runWorker(SendReportWorker.class);
        assertEquals(1, backend().store("reports").size());

        MenuLaporan after = Robolectric.buildActivity(MenuLaporan.class).setup().get();
        // A fresh menu lists the sent report under the user's own reports, now read from the
        // backend.
        waitUntil("my reports", () -> listShows(LaporanTest.tab(after, LaporanSaya.class).getView(), "Genset bocor"));
    }

    @Test
    public void teamResponseKeptOfflineLeavesTheKeptReportsSenderQueued() throws Exception {
        TestSession.login("danru");
        serverRefuses("api/create_report");
        serverRefuses("api/report_team_response");
        CreateLaporan report = LaporanTest.openCreate();
        LaporanTest.writeGeneralReport(report, "Genset bocor");
        keepOffline(report);
        CreateLaporan team = LaporanTest.openCreate();
        writeTeamResponse(team);
        keepOffline(team);
        // The first work entry tagged with each worker's class name must still be ENQUEUED, so
        // keeping the team response does not cancel or replace the plain report's queued sender.
        for (Class<?> worker : new Class<?>[]{SendReportWorker.class, SendTeamResponseReportWorker.class}) {
            assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance().getWorkInfosByTag(worker.getName()).get().get(0).getState());
        }
    }

    @Test
    public void teamResponseKeptOfflineIsListedThenSentOnceByItsWorker() throws Exception {
        TestSession.login("danru");
        serverRefuses("api/report_team_response");
        CreateLaporan create = LaporanTest.openCreate();
        writeTeamResponse(create);
        keepOffline(create);

        MenuLaporan menu = Robolectric.buildActivity(MenuLaporan.class).setup().get();
        RecyclerView list = LaporanTest.tab(menu, LaporanTeamResponseOffline.class).getView().findViewById(R.id.recyclerView);
        waitUntil("offline team list", () -> listShows(list, "Petugas Jaga : Fajar Nugroho"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailLaporanTeamResponseOffline detail = Robolectric.buildActivity(DetailLaporanTeamResponseOffline.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertTrue(showsText(detail.findViewById(R.id.tvDetail), "Hasil temuan : Pintu ATM terbuka"));
        // Checking rbNotClean on the form shows up here as "Tidak rapi".
        assertTrue(showsText(detail.findViewById(R.id.tvDetail), "Penampilan : Tidak rapi"));
        assertTrue(showsText(detail.findViewById(R.id.tvDetail), "Kategori : Team Response"));
        assertTrue(showsText(detail.findViewById(R.id.tvDetail), "Lokasi : -6.2088"));

        LaporanRoutes.register(backend());
        runWorker(SendTeamResponseReportWorker.class);
        // Team responses are marked as sent rather than deleted, so the check is that none remain
        // unsent.
        waitUntil("sent and marked", () -> backend().store("team_response_reports").size() == 1
                && offMain(() -> db().getReportTeamResponseDAO().getNotYetSendedReport(personnelId()).isEmpty()));
        runWorker(SendTeamResponseReportWorker.class);
        assertEquals(1, backend().store("team_response_reports").size());
        assertEquals(1, backend().store("team_response_reports").get(0).getAsJsonObject().getAsJsonArray("attachments").size());

        MenuLaporan after = Robolectric.buildActivity(MenuLaporan.class).setup().get();
        // Without settle, the check below could pass only because the list had not loaded yet.
        settle();
        assertFalse(listShows(LaporanTest.tab(after, LaporanTeamResponseOffline.class).getView(), "Fajar Nugroho"));
    }

    @Test
    public void keywordSearchNarrowsTheKeptReportsAndTeamResponses() {
        TestSession.login("danru");
        for (String subject : new String[]{"Genset bocor", "Lampu padam"}) {
            ReportOffline report = new ReportOffline();
            report.setPersonnelId(personnelId());
            report.setCategoryId(1);
            report.setSubject(subject);
            report.setMessage("Mohon dicek");
            report.setDate("2026-01-05 08:00:00");
            // Rows are inserted straight into Room through offMain, with no form or backend
            // involved.
            offMain(() -> db().getReportOfflineDAO().insert(report));
            ReportTeamResponseOffline team = new ReportTeamResponseOffline();
            team.setPersonnelId(personnelId());
            team.setCategoryId(2);
            // The guard name is the text the team list shows, so each team row gets its own name
            // to look for.
            team.setNamaPetugas(subject.equals("Genset bocor") ? "Fajar Nugroho" : "Eko Prasetyo");
            team.setHasilTemuan(subject);
            team.setDate("2026-01-05 08:00:00");
            offMain(() -> db().getReportTeamResponseDAO().insert(team));
        }
        MenuLaporan menu = Robolectric.buildActivity(MenuLaporan.class).setup().get();
        searchGenset(LaporanTest.tab(menu, LaporanOffline.class).getView(), "Genset bocor", "Lampu padam");
        searchGenset(LaporanTest.tab(menu, LaporanTeamResponseOffline.class).getView(), "Fajar Nugroho", "Eko Prasetyo");
    }

    /**
     * Both rows must appear before searching, so a missing row later proves the filter and not an
     * unfinished load.
     */
    private static void searchGenset(View list, String match, String other) {
        waitUntil("both kept", () -> listShows(list, match) && listShows(list, other));
        EditText search = list.findViewById(R.id.etSearch);
        search.setText("genset");
        // The search runs on the IME search action, not on each typed character.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The lowercase keyword still keeps "Genset bocor" (or its guard's row) and drops the
        // other, so matching here ignores case.
        waitUntil("only the match", () -> listShows(list, match) && !listShows(list, other));
    }

    @Test
    public void formOpenedWithoutConnectionOffersTheCachedCategoriesAndItsReportIsListedAtOnce() {
        TestSession.login("anggota");
        // With nothing cached yet, the category call fails, yet the spinner still gets an adapter,
        // and submitting without a category brings up the "Pilih Kategori Laporan" alert.
        unreachable("api/get_report_category");
        CreateLaporan nothingCached = Robolectric.buildActivity(CreateLaporan.class).setup().get();
        waitUntil("no category", () -> ((Spinner) nothingCached.findViewById(R.id.spinner)).getAdapter() != null);
        LaporanTest.writeGeneralReport(nothingCached, "Lampu padam");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Pilih Kategori Laporan"));

        LaporanRoutes.register(backend());
        // Opening the form once with working routes lets it load the categories; it is closed
        // straight away.
        LaporanTest.openCreate().finish();
        unreachable("api/get_report_category");
        // The categories break again and sending is refused, so the next form can only use the
        // categories already on the device.
        serverRefuses("api/create_report");
        MenuLaporan menu = Robolectric.buildActivity(MenuLaporan.class).setup().get();
        View offline = LaporanTest.tab(menu, LaporanOffline.class).getView();
        // The offline tab is built and settled before the report is kept, so the wait below shows
        // the open tab updating without being rebuilt.
        settle();
        CreateLaporan create = LaporanTest.openCreate();
        ((Spinner) create.findViewById(R.id.spinner)).setSelection(1);
        LaporanTest.writeGeneralReport(create, "Lampu padam");
        keepOffline(create);
        waitUntil("listed at once", () -> listShows(offline, "Lampu padam") && listShows(offline, "Laporan Kehilangan"));
    }

    /** The server's answer can't be read, so the call fails as it does without a connection. */
    public static void unreachable(String path) {
        backend().get(path, ctx -> {
            // The status is 200, so the failure comes from the body, a bare JSON string, not from
            // the status code.
            ctx.httpStatus(200);
            return new JsonPrimitive("offline");
        });
    }

    /** Waits until every AsyncTask started so far has run and delivered its result. */
    static void settle() {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        // AsyncTask.execute queues on the serial executor, so the marker finishes only after tasks
        // queued there before it.
        AsyncTask.execute(marker);
        waitUntil("earlier tasks", marker::isDone);
        // Idling the main looper then delivers those tasks' results on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
