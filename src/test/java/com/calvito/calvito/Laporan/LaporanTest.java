/*
 * Drives the report screens under Robolectric, signing in as different roles through TestSession
 * and reading results from the test backend that backend() returns. Each test starts from an
 * emptied backend and a GPS fix. It writes reports either through CreateLaporan or straight
 * through the app's API interface, then waits for the MenuLaporan tabs, the filter sheets and the
 * detail screens to show them. Lists load asynchronously, so every expectation about them goes
 * through waitUntil rather than a single assertion, while stored data is checked on the backend's
 * JSON.
 */
package com.calvito.calvito.Laporan;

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

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.Laporan.Activity.DetailLaporan;
import com.calvito.calvito.Laporan.Activity.DetailLaporanTeamResponseFromNotification;
import com.calvito.calvito.Laporan.Activity.MenuLaporan;
import com.calvito.calvito.Laporan.Fragment.LaporanRegu;
import com.calvito.calvito.Laporan.Fragment.LaporanSaya;
import com.calvito.calvito.Laporan.Fragment.LaporanTeamResponse;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Reports online: write one, find it in the lists, filter the lists, open its detail. */
@RunWith(RobolectricTestRunner.class)
public class LaporanTest {

    /**
     * Runs before every test, so reports, notifications and counts never carry over from an
     * earlier test.
     */
    @Before
    public void setUp() {
        backend().reset();
        giveGpsFix();
    }

    /**
     * Returns the first fragment of the given type that the activity's fragment manager holds at
     * the moment of the call. It throws AssertionError instead of returning null when no such
     * fragment is attached, so a missing tab fails with its class name.
     */
    public static <T extends Fragment> T tab(AppCompatActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " is not a tab");
    }

    /**
     * Builds and fully starts CreateLaporan, then waits until the category spinner has an adapter
     * with three entries, which happens once the categories have come back from the backend. Tests
     * that pick a category by position rely on that list being loaded.
     */
    static CreateLaporan openCreate() {
        CreateLaporan create = Robolectric.buildActivity(CreateLaporan.class).setup().get();
        Spinner category = create.findViewById(R.id.spinner);
        waitUntil("report categories", () -> category.getAdapter() != null && category.getAdapter().getCount() == 3);
        return create;
    }

    /**
     * Fills the general report form with the given subject, a fixed description and one photo in
     * the first image slot, then presses send. Sending is asynchronous, so callers wait for the
     * activity to finish; with an empty subject a dialog shows instead.
     */
    static void writeGeneralReport(CreateLaporan create, String subject) {
        ((EditText) create.findViewById(R.id.txtPerihal)).setText(subject);
        ((EditText) create.findViewById(R.id.txtKeterangan)).setText("Ditemukan saat patroli malam");
        takePhoto(create, R.id.img1);
        create.findViewById(R.id.btnKirim).performClick();
    }

    /** A report sent straight through the app's API interface, with the given category and time. */
    static void sendReport(String subject, int categoryId, String createdAt) throws Exception {
        // Uses the token of whoever TestSession last signed in, so the report belongs to that
        // user. execute() runs the call synchronously, so it has completed before the method
        // returns; the response itself is not inspected.
        APIInterfacesRest api = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        api.sendReport(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("category_id", String.valueOf(categoryId))
                .addFormDataPart("subject", subject)
                .addFormDataPart("message", "isi " + subject)
                .addFormDataPart("created_at", createdAt)
                .addFormDataPart("danru_only", "0").build()).execute();
    }

    @Test
    public void reportWrittenByAGuardShowsInMyReportsAndInHisLeadersGroupList() {
        TestSession.login("anggota");
        CreateLaporan create = openCreate();
        writeGeneralReport(create, "Pagar belakang rusak");
        // CreateLaporan finishes itself once the send has gone through, which marks that the
        // report reached the backend.
        waitUntil("report sent", create::isFinishing);
        JsonObject stored = backend().store("reports").get(0).getAsJsonObject();
        assertEquals("Pagar belakang rusak", stored.get("subject").getAsString());
        assertEquals(1, stored.getAsJsonArray("attachments").size());
        // Sending also records exactly one mobile notification of type 6, addressed to user 1 and
        // linked to the new report through detail_id.
        List<JsonObject> told = backend().where("mobile_notifs", "m_type_mobile_notification_id", 6);
        assertEquals(1, told.size());
        assertEquals(1, told.get(0).get("user_id").getAsInt());
        assertEquals(stored.get("id").getAsInt(), told.get(0).get("detail_id").getAsInt());

        MenuLaporan mine = Robolectric.buildActivity(MenuLaporan.class).setup().get();
        waitUntil("my reports list", () -> listShows(tab(mine, LaporanSaya.class).getView(), "Pagar belakang rusak"));

        // As the leader, the same report must appear in the group tab but not in his own reports
        // tab, since he did not write it.
        TestSession.login("danru");
        MenuLaporan leader = Robolectric.buildActivity(MenuLaporan.class).setup().get();
        waitUntil("group reports list", () -> listShows(tab(leader, LaporanRegu.class).getView(), "Pagar belakang rusak"));
        assertFalse(listShows(tab(leader, LaporanSaya.class).getView(), "Pagar belakang rusak"));
    }

    @Test
    public void reportWithAnEmptySubjectIsRefused() {
        TestSession.login("anggota");
        CreateLaporan create = openCreate();
        writeGeneralReport(create, "");
        // Validation happens on the click itself: the dialog is already showing, the activity
        // stays open and nothing reaches the backend.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Masukan Perihal"));
        assertFalse(create.isFinishing());
        assertEquals(0, backend().store("reports").size());
    }

    @Test
    public void categoryAndDayFiltersNarrowMyReports() throws Exception {
        TestSession.login("anggota");
        // Two reports that differ in both category and day, so each filter below keeps exactly one
        // of them.
        sendReport("Lampu lobi mati", 1, "2026-01-05 08:00:00");
        sendReport("Dompet tertinggal", 2, "2026-02-10 09:00:00");
                MenuLaporan menu = Robolectric.buildActivity(MenuLaporan.class).setup().get();
        View list = tab(menu, LaporanSaya.class).getView();
        waitUntil("both reports", () -> listShows(list, "Lampu lobi mati") && listShows(list, "Dompet tertinggal"));

        // The category button opens a sheet tagged "Category" whose spinner fills from the
        // backend, so the wait covers the sheet, its dialog and the spinner's three entries.
        list.findViewById(R.id.btnFilterCategory).performClick();
        waitUntil("category sheet", () -> sheet(menu) != null && sheet(menu).getDialog() != null
                && ((Spinner) sheet(menu).getDialog().findViewById(R.id.spCategoryReportList)).getCount() == 3);
        ((Spinner) sheet(menu).getDialog().findViewById(R.id.spCategoryReportList)).setSelection(1);
        // Lets the spinner's selection callback run before Show reads the choice. Position 1 is
        // the second report's category, as the filtered list and its "Kategori" label then show.
        shadowOf(Looper.getMainLooper()).idle();
        sheet(menu).getDialog().findViewById(R.id.btShowFilter).performClick();
        // Applying the filter removes the sheet from the fragment manager, so sheet() returns
        // null.
        waitUntil("sheet closed", () -> sheet(menu) == null);
        waitUntil("category filter", () -> listShows(list, "Dompet tertinggal") && !listShows(list, "Lampu lobi mati"));
        assertTrue(showsText(list, "Kategori : Laporan Kehilangan"));

        // Clearing the category brings the first report back, so the day filter starts from the
        // full list.
        list.findViewById(R.id.ibClearSearchCategory).performClick();
        waitUntil("filter cleared", () -> listShows(list, "Lampu lobi mati"));
        list.findViewById(R.id.ibSearchDate).performClick();
        // The date button first asks with an alert; its negative button leads to the single-day
        // picker added under the tag "perTanggal".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil("day picker", () -> menu.getSupportFragmentManager().findFragmentByTag("perTanggal") != null);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("perTanggal")).getDialog();
        // DatePicker months are zero-based, so month 0 is the first month; this day matches only
        // the first report.
        picker.updateDate(2026, 0, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitUntil("day filter", () -> listShows(list, "Lampu lobi mati") && !listShows(list, "Dompet tertinggal"));
    }

    @Test
    public void categorySheetClosedBeforeItsCategoriesArriveLeavesMyReportsOpen() {
        TestSession.login("anggota");
        MenuLaporan menu = Robolectric.buildActivity(MenuLaporan.class).setup().get();
        View list = tab(menu, LaporanSaya.class).getView();
        // Opens the category sheet and dismisses it around the get_report_category request; when
        // the answer comes after the sheet is gone, MenuLaporan must still be open.
        TestSession.leaveBeforeAnswer("api/get_report_category",
                () -> list.findViewById(R.id.btnFilterCategory).performClick(), () -> sheet(menu).dismiss());
        assertFalse(menu.isFinishing());
    }

    /**
     * Looks the category sheet up by its tag, or returns null while it is not attached. Callers
     * look it up again on each use because the sheet is added and removed asynchronously.
     */
    static DialogFragment sheet(AppCompatActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Category");
    }

    @Test
    public void tappedReportOpensItsDetail() throws Exception {
        TestSession.login("anggota");
        sendReport("Kunci gudang hilang", 2, "2026-03-01 10:15:00");
        MenuLaporan menu = Robolectric.buildActivity(MenuLaporan.class).setup().get();
        RecyclerView list = tab(menu, LaporanSaya.class).getView().findViewById(R.id.recyclerView);
        waitUntil("report row", () -> listShows(list, "Kunci gudang hilang"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric records the started intent instead of launching it, so the detail is then
        // built from that same intent.
        Intent detailIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(DetailLaporan.class.getName(), detailIntent.getComponent().getClassName());
        DetailLaporan detail = Robolectric.buildActivity(DetailLaporan.class, detailIntent).setup().get();
        View root = detail.findViewById(android.R.id.content);
        // The detail shows the subject, the category name, the sender and the time part of
        // created_at.
        assertTrue(showsText(root, "Kunci gudang hilang"));
        assertTrue(showsText(root, "Laporan Kehilangan"));
        assertTrue(showsText(root, "Pengirim : Bambang Pratama"));
        assertTrue(showsText(root, "10:15"));
    }

    @Test
    public void teamResponseReportIsCreatedListedAndOpenedFromItsId() {
        TestSession.login("danru");
        CreateLaporan create = openCreate();
        ((Spinner) create.findViewById(R.id.spinner)).setSelection(2);
        // Choosing category position 2 switches the form to the team response layout. Its group
        // spinner becomes visible and loads the two groups of the first project.
        Spinner group = create.findViewById(R.id.spGroup);
        waitUntil("groups of the first project", () -> group.getVisibility() == View.VISIBLE && group.getCount() == 2);
        ((EditText) create.findViewById(R.id.etGuardName)).setText("Dedi Kurniawan");
        ((EditText) create.findViewById(R.id.etActivity)).setText("Operasional normal");
        ((EditText) create.findViewById(R.id.etKeterangan)).setText("Tidak ada temuan");
        // The rbNotClean choice is stored as penampilan 1 and shown back in the detail's
        // Penampilan line.
        create.findViewById(R.id.rbNotClean).performClick();
        takePhoto(create, R.id.teamResponseImg1);
        create.findViewById(R.id.submitReportResponseTeam).performClick();
        waitUntil("team response sent", create::isFinishing);
        JsonObject stored = backend().store("team_response_reports").get(0).getAsJsonObject();
        // area_penjagaan joins the project name with the chosen group in brackets.
        assertEquals("Gedung Menara Satu (Regu A)", stored.get("area_penjagaan").getAsString());
        assertEquals(1, stored.get("penampilan").getAsInt());

        MenuLaporan menu = Robolectric.buildActivity(MenuLaporan.class).setup().get();
        waitUntil("team response list", () -> listShows(tab(menu, LaporanTeamResponse.class).getView(), "Petugas Jaga : Dedi Kurniawan"));

        // The notification path passes only the report id, as a string extra, so the detail
        // fetches the report itself; hence the wait.
        Intent push = new Intent().putExtra("id", stored.get("id").getAsString());
        DetailLaporanTeamResponseFromNotification detail =
                Robolectric.buildActivity(DetailLaporanTeamResponseFromNotification.class, push).setup().get();
        waitUntil("team response detail", () -> showsText(detail.findViewById(R.id.tvDetail), "Penampilan : Tidak rapi"));
    }

    @Test
    public void roUserPicksProjectAndGroupToSeeItsReports() throws Exception {
        TestSession.login("anggota");
        sendReport("Parkir penuh", 1, "2026-04-02 07:00:00");
        TestSession.login("ro");
        MenuLaporan menu = Robolectric.buildActivity(MenuLaporan.class).setup().get();
        View list = tab(menu, LaporanRegu.class).getView();
        // The RO account gets a project and group selector above the group tab. With the default
        // selection the earlier report shows, and choosing group position 1 hides it.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layoutSelectorRO).getVisibility());
        waitUntil("RO group list", () -> listShows(list, "Parkir penuh"));
        Spinner groups = list.findViewById(R.id.spGroup);
        groups.setSelection(1);
        waitUntil("other group", () -> !listShows(list, "Parkir penuh"));
    }
}
