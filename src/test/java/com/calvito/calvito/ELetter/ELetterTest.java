/*
 * Exercises the e-letter screens with Robolectric against the shared test backend, reusing the
 * report tests' helpers for GPS, photos, list checks and waiting. Each test resets the backend and
 * gives a GPS fix first. openCreate waits until the receiver chooser is visible and enabled and
 * the category spinner holds the expected count; writeAndSend fills subject and note, attaches one
 * photo and clicks send. Tests then read the backend's letters store or open MenuEletter under
 * other logins. The offline test routes a kept letter through the report cache and
 * SendReportWorker.
 */
package com.calvito.calvito.ELetter;

import static com.calvito.calvito.Laporan.LaporanTestSupport.backend;
import static com.calvito.calvito.Laporan.LaporanTestSupport.giveGpsFix;
import static com.calvito.calvito.Laporan.LaporanTestSupport.listShows;
import static com.calvito.calvito.Laporan.LaporanTestSupport.showsText;
import static com.calvito.calvito.Laporan.LaporanTestSupport.takePhoto;
import static com.calvito.calvito.Laporan.LaporanTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.calvito.calvito.ELetter.MultiSelectionSpinner.MultiSelectionSpinnerEletter;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;
import com.google.gson.JsonArray;

import com.calvito.backend.Backend;
import com.calvito.backend.routes.LaporanRoutes;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.Laporan.Activity.MenuLaporan;
import com.calvito.calvito.Laporan.Fragment.LaporanSaya;
import com.calvito.calvito.Laporan.LaporanOfflineTest;
import com.calvito.calvito.Laporan.LaporanTest;
import com.calvito.calvito.Laporan.Worker.SendReportWorker;
import com.calvito.calvito.Laporan.LaporanTestSupport;
import com.calvito.calvito.LocalDB.ReportDB.ReportOffline;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** E-letters: write one to chosen members, find it in "by me" and in the receivers' "to me". */
@RunWith(RobolectricTestRunner.class)
public class ELetterTest {

    @Before
    public void setUp() {
        // A reset before each test makes store positions such as get(0) refer to this test's own
        // letter.
        backend().reset();
        giveGpsFix();
    }

    static CreateELetter openCreate() {
        // Two is the count of letter categories served online; the offline test expects five
        // because report and letter categories share one cache, three plus two.
        return openCreate(2);
    }

    /** The letter form offering that many categories, with the members of the first group of the first project loaded. */
    static CreateELetter openCreate(int categories) {
        CreateELetter create = Robolectric.buildActivity(CreateELetter.class).setup().get();
        // The chooser is only usable once the members of the first group of the first project have
        // loaded, hence the wait on visibility and enabled state.
        MultiSelectionSpinnerEletter receivers = create.findViewById(R.id.spinner2);
        waitUntil("members of Regu A", () -> receivers.getVisibility() == View.VISIBLE && receivers.isEnabled()
                && ((android.widget.Spinner) create.findViewById(R.id.spinner)).getCount() == categories);
        return create;
    }

    static void writeAndSend(CreateELetter create, String subject) {
        ((EditText) create.findViewById(R.id.txtPerihal)).setText(subject);
        ((EditText) create.findViewById(R.id.txtKeterangan)).setText("Mohon dibaca");
        takePhoto(create, R.id.img1);
        create.findViewById(R.id.btnKirim).performClick();
    }

    static List<String> offered(Spinner spinner) {
        List<String> names = new ArrayList<>();
        // Reads items by position and casts them to String, so it only suits spinners whose
        // adapters hold strings.
        for (int i = 0; i < spinner.getCount(); i++) names.add((String) spinner.getItemAtPosition(i));
        return names;
    }

    static View tab(MenuEletter menu, Class<? extends Fragment> type) {
        // Finds the tab by type among the menu's fragments and fails the test with the type's name
        // if the pager has not created it.
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void letterToOneMemberShowsInByMeWithItsReceiverAndInHisLettersToMe() {
        TestSession.login("danru");
        CreateELetter create = openCreate();
        MultiSelectionSpinnerEletter receivers = create.findViewById(R.id.spinner2);
        // items: Semua, then the group's members without the writer
        receivers.onClick(null, 1, true);
        // Position 1 is the first member after Semua, and the chooser reports that member as the
        // only selection.
        assertEquals("Bambang Pratama", receivers.getSelectedStrings().get(0));
        writeAndSend(create, "Jadwal jaga minggu depan");
        waitUntil("letter sent", create::isFinishing);

        // A fresh menu under the same login reloads both tabs from the backend.
        MenuEletter writer = Robolectric.buildActivity(MenuEletter.class).setup().get();
        waitUntil("letters by me", () -> listShows(tab(writer, EletterOut.class), "Jadwal jaga minggu depan"));
        assertTrue(listShows(tab(writer, EletterOut.class), "Bambang Pratama"));
        // The writer is not among the receivers, so the letter must not appear in the writer's own
        // to-me tab.
        assertFalse(listShows(tab(writer, EletterIn.class), "Jadwal jaga minggu depan"));

        TestSession.login("anggota");
        MenuEletter receiver = Robolectric.buildActivity(MenuEletter.class).setup().get();
        waitUntil("letters to me", () -> listShows(tab(receiver, EletterIn.class), "Jadwal jaga minggu depan"));
        // The receiver's row names the writer as sender.
        assertTrue(listShows(tab(receiver, EletterIn.class), "Pengirim : Agus Setiawan"));

        // A member who was not chosen must not get the letter.
        TestSession.login("dedi");
        MenuEletter other = Robolectric.buildActivity(MenuEletter.class).setup().get();
        waitUntil("dedi's letters loaded", () -> !listShows(tab(other, EletterIn.class), "Jadwal jaga minggu depan"));
    }

    @Test
    public void semuaSendsTheLetterToEveryMemberButTheWriter() {
        TestSession.login("danru");
        CreateELetter create = openCreate();
        ((MultiSelectionSpinnerEletter) create.findViewById(R.id.spinner2)).onClick(null, 0, true);
        writeAndSend(create, "Apel pagi");
        waitUntil("letter sent", create::isFinishing);
        JsonArray to = backend().store("letters").get(0).getAsJsonObject().getAsJsonArray("personnel_ids");
        // Three ids for one group's members without the writer; the comparison is on the array's
        // text, so their order matters too.
        assertEquals("[2,3,4]", to.toString());
        // created_at is expected as a plain date and time with seconds, such as 2024-05-01
        // 08:30:00.
        assertTrue(backend().store("letters").get(0).getAsJsonObject().get("created_at").getAsString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void allGroupsOfAProjectSendsTheLetterToEveryoneInIt() {
        TestSession.login("danru");
        CreateELetter create = openCreate();
        Spinner groups = create.findViewById(R.id.spGroupRO);
        // Picks Semua Regu by its label rather than its position; idling the looper lets the
        // selection listener run before the letter is sent.
        groups.setSelection(offered(groups).indexOf("Semua Regu"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        writeAndSend(create, "Pemadaman listrik");
        waitUntil("letter sent", create::isFinishing);
        // Six ids across all groups of the project, against three for Semua within one group.
        assertEquals("[1,2,3,4,5,6]", backend().store("letters").get(0).getAsJsonObject().getAsJsonArray("personnel_ids").toString());
    }

    @Test
    public void letterWithoutReceiverIsRefused() {
        TestSession.login("danru");
        CreateELetter create = openCreate();
        writeAndSend(create, "Tanpa penerima");
        // The refusal is the server's validation text shown as a toast, and no letter is stored.
        waitUntil("refusal", () -> "The personnel ids field is required.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
        assertEquals(0, backend().store("letters").size());
    }

    @Test
    public void letterFormOpenedOfflineOffersTheCachedCategoriesAndItsKeptLetterReachesTheServerAsAReport() throws Exception {
        TestSession.login("danru");
        LaporanTestSupport.initWorkManager();
        int me = AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId();
        // Counts this personnel's cached report categories off the main thread, where the Room
        // query is run by the helper.
        IntSupplier cached = () -> LaporanOfflineTest.offMain(() -> AppController.getAppDataBase().getReportCategoryDAO().getAllReportCategory(me).size());
        Robolectric.buildActivity(CreateLaporan.class).setup();
        // Opening the report form caches its three categories; opening and closing the letter form
        // then adds two more to the same table, giving five.
        waitUntil("report categories cached", () -> cached.getAsInt() == 3);
        openCreate().finish();
        waitUntil("letter categories cached beside them", () -> cached.getAsInt() == 5);
        // With both category routes unreachable and sending answered 503, the form has to work
        // from the cache and keep the letter on the device.
        LaporanOfflineTest.unreachable("api/get_report_category");
        LaporanOfflineTest.unreachable("api/get_report_letter_category");
        backend().post("api/create_report_letter", ctx -> Backend.error(503, "Server sedang sibuk"));
        try {
            // All five cached categories are offered, report and letter alike.
            CreateELetter create = openCreate(5);
            Spinner category = create.findViewById(R.id.spinner);
            List<String> offered = offered(category);
            assertTrue(offered.toString(), offered.contains("Pemberitahuan"));
            category.setSelection(offered.indexOf("Pemberitahuan"));
            writeAndSend(create, "Rapat koordinasi");
            LaporanOfflineTest.keepOffline(create);
            List<ReportOffline> kept = LaporanOfflineTest.offMain(() -> AppController.getAppDataBase().getReportOfflineDAO().getAllReport(me));
            assertEquals("Rapat koordinasi", kept.get(0).getSubject());
            // The kept report carries one attachment, for the one photo taken in writeAndSend.
            assertEquals(1, (int) LaporanOfflineTest.offMain(() -> AppController.getAppDataBase().getReportAttachmentDAO()
                    .getReportAttachment(kept.get(0).getId()).size()));

            // the report form opened offline still names the report categories as the server does
            Spinner reportCategory = Robolectric.buildActivity(CreateLaporan.class).setup().get().findViewById(R.id.spinner);
            waitUntil("cached report categories", () -> reportCategory.getAdapter() != null && reportCategory.getCount() > 0);
            assertTrue(offered(reportCategory).containsAll(List.of("Laporan Kejadian", "Laporan Kehilangan", "Team Response")));
        } finally {
            // The default report routes come back before the worker runs, so the queued report
            // meets normal answers.
            LaporanRoutes.register(backend());
        }
        LaporanOfflineTest.runWorker(SendReportWorker.class);
        waitUntil("sent as a report", () -> backend().store("reports").size() == 1);
        // The chosen Pemberitahuan category arrives as category_id 5, unchanged from the letter.
        assertEquals(5, backend().store("reports").get(0).getAsJsonObject().get("category_id").getAsInt());
        MenuLaporan mine = Robolectric.buildActivity(MenuLaporan.class).setup().get();
        waitUntil("my reports", () -> listShows(LaporanTest.tab(mine, LaporanSaya.class).getView(), "Pemberitahuan"));
    }

    @Test
    public void letterFormWithoutConnectionOrCacheAsksForACategory() {
        TestSession.login("danru");
        LaporanOfflineTest.unreachable("api/get_report_letter_category");
        try {
            // Zero categories: no connection and nothing cached, so the spinner gets an adapter
            // that stays empty.
            CreateELetter create = openCreate(0);
            waitUntil("no category", () -> ((Spinner) create.findViewById(R.id.spinner)).getAdapter() != null);
            writeAndSend(create, "Rapat koordinasi");
            // Sending without a category raises a dialog instead of a request, and the form stays
            // open.
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Pilih Kategori Laporan"));
            assertFalse(create.isFinishing());
        } finally {
            LaporanRoutes.register(backend());
        }
    }
}
