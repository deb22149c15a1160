/*
 * Exercises recording an absence ("mangkir") as the squad leader, either by choosing the member in
 * the spinner or by opening the screen for one member as the squad's buttons do. Each test sends
 * through the confirmation alert, then checks the server's response dialog, the history list and
 * which members are still offered.
 */
package com.calvito.calvito.Absensi;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvito.calvito.Absensi.Activity.CreateMangkir;
import com.calvito.calvito.Absensi.Activity.HistoryMangkir.ShowHistoryMangkir;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Absences ("mangkir") recorded by the leader. */
public class MangkirTest extends AbsensiTestBase {

    @Test
    public void recordedAbsenceShowsInTheHistoryAndIsNotOfferedAgain() {
        TestSession.login("danru");
        CreateMangkir create = start(CreateMangkir.class, null);
        Spinner members = create.findViewById(R.id.spinner);
        TukarJagaTest.select(members, "Dedi Kurniawan");
        // Read after selection, so the adapter is loaded; it is compared with the count of two
        // below, after the absence is recorded.
        assertEquals(3, members.getAdapter().getCount());
        create.findViewById(R.id.btnKirimMangkir).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog response = dialogWith(R.id.txtResponse);
        assertEquals("Dedi Kurniawan dibuat mangkir", ((TextView) response.findViewById(R.id.txtResponse)).getText().toString());

        ShowHistoryMangkir history = start(ShowHistoryMangkir.class, null);
        View root = history.getWindow().getDecorView();
        // The history loads asynchronously, so the test waits for its single row.
        waitUntil("history", () -> rows(root, R.id.listView) == 1);
        assertEquals("Dedi Kurniawan", new AttendanceTest.RecyclerViewRow(root, R.id.listView, 0).text(R.id.txtPersonilName));

        Spinner again = start(CreateMangkir.class, null).findViewById(R.id.spinner);
        // A new screen loads its members again, and the member just recorded should be gone, which
        // takes the count from three to two.
        waitUntil("members", () -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
    }

    @Test
    public void absenceOpenedForOneMemberStaysHisAfterADateIsPicked() {
        TestSession.login("danru");
        // Passes the member in the intent, so the screen starts with that member chosen rather
        // than picked by the test.
        CreateMangkir create = startFor(CreateMangkir.class, member("Dedi Kurniawan"));
        pickDate(create, R.id.txtTanggal);
        // Picking a date can trigger a reload; settling first lets any such answer arrive before
        // sending, so the test catches a reload that resets the choice.
        settle();
        create.findViewById(R.id.btnKirimMangkir).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog response = dialogWith(R.id.txtResponse);
        assertEquals("Dedi Kurniawan dibuat mangkir", ((TextView) response.findViewById(R.id.txtResponse)).getText().toString());
    }
}
