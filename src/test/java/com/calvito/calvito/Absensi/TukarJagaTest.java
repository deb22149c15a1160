/*
 * Exercises shift swaps ("tukar jaga") from the leader who creates them to the two members who see
 * them. A swap is sent from TukarJagaActivity, then the replaced member's tab and the
 * replacement's tab in MenuAbsensi are checked. Reselecting a tab must reload the month it is
 * showing. The static select helper is also used by AttendanceTest and MangkirTest to choose
 * spinner entries by text once their adapters have loaded.
 */
package com.calvito.calvito.Absensi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.calvito.calvito.Absensi.Activity.MenuAbsensi;
import com.calvito.calvito.Absensi.Activity.tukarJaga.TukarJagaActivity;
import com.calvito.calvito.Absensi.Fragment.FragmentDigantikan;
import com.calvito.calvito.Absensi.Fragment.FragmentMenggantikan;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Shift swaps. */
public class TukarJagaTest extends AbsensiTestBase {

    /**
     * Polls until the adapter exists and holds the text. String.equals on getItem(i) only matches
     * when the adapter's items are Strings with that exact text.
     */
    static void select(Spinner spinner, String item) {
        waitUntil(item, () -> {
            if (spinner.getAdapter() == null) return false;
            for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                if (item.equals(spinner.getAdapter().getItem(i))) {
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void swapIsListedForTheReplacedAndTheReplacement() {
        // Only the leader's session offers the swap screen with the squad's members in both
        // spinners.
        TestSession.login("danru");
        TukarJagaActivity swap = start(TukarJagaActivity.class, null);
        select(swap.findViewById(R.id.spDigantikan), "Bambang Pratama");
        select(swap.findViewById(R.id.spMenggantikan), "Dedi Kurniawan");
        swap.findViewById(R.id.btnKirim).performClick();
        // The activity finishes once the server has accepted the swap, so isFinishing shows the
        // send has completed.
        waitUntil("sent", swap::isFinishing);
        assertEquals(1, backend.store("tukar_jaga").size());
        // the replacement checks in on the swap's day
        JsonObject checkIn = new JsonObject();
        checkIn.addProperty("personnel_id", personnel("Dedi Kurniawan").get("id").getAsInt());
        checkIn.addProperty("group_id", 1);
        checkIn.addProperty("date", backend.store("tukar_jaga").get(0).getAsJsonObject().get("date").getAsString());
        checkIn.addProperty("present_at", checkIn.get("date").getAsString() + " 06:55:00");
        backend.insert("attendances", checkIn);

        TestSession.login("anggota");
        MenuAbsensi menu = start(MenuAbsensi.class, null);
        View replaced = fragment(menu, FragmentDigantikan.class).getView();
        waitUntil("replaced list", () -> rows(replaced, R.id.listView) == 1);
        ((ViewPager) menu.findViewById(R.id.viewPager)).setCurrentItem(4);
        waitUntil("replaced list reloaded", () -> rows(replaced, R.id.listView) == 1);
        settle();
        assertEquals(1, rows(replaced, R.id.listView));
        AttendanceTest.RecyclerViewRow row = new AttendanceTest.RecyclerViewRow(replaced, R.id.listView, 0);
        assertEquals("Dedi Kurniawan", row.text(R.id.txtNama));
        assertEquals("Pagi", row.text(R.id.txtShift));
        // The row shows the replacement's full present_at value, date and time included, such as
        // "2024-05-01 06:55:00" for a swap on that day.
        assertEquals(checkIn.get("present_at").getAsString(), row.text(R.id.txtMasuk));

        // Signs in as the replacement to see the same swap from the other side.
        TestSession.login("dedi");
        MenuAbsensi other = start(MenuAbsensi.class, null);
        View replacing = fragment(other, FragmentMenggantikan.class).getView();
        waitUntil("replacement list", () -> rows(replacing, R.id.listView) == 1);
        ((ViewPager) other.findViewById(R.id.viewPager)).setCurrentItem(5);
        waitUntil("replacement list reloaded", () -> rows(replacing, R.id.listView) == 1);
        settle();
        assertEquals(1, rows(replacing, R.id.listView));
        assertEquals("Bambang Pratama", new AttendanceTest.RecyclerViewRow(replacing, R.id.listView, 0).text(R.id.txtNama));
    }

    @Test
    public void swapOpenedForOneMemberKeepsHimAfterADateIsPicked() {
        TestSession.login("danru");
        // Opening for one member preselects him as the one being replaced; picking a date must not
        // reset that choice.
        TukarJagaActivity swap = startFor(TukarJagaActivity.class, member("Bambang Pratama"));
        pickDate(swap, R.id.txtTanggal);
        settle();
        assertEquals("Bambang Pratama", ((Spinner) swap.findViewById(R.id.spDigantikan)).getSelectedItem());
    }

    @Test
    public void swapWithoutAReplacementIsNotSent() {
        TestSession.login("danru");
        TukarJagaActivity swap = start(TukarJagaActivity.class, null);
        // Neither spinner was chosen, so the send must stop at an alert; nothing is stored and the
        // screen stays open.
        swap.findViewById(R.id.btnKirim).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(backend.store("tukar_jaga").size() == 0 && !swap.isFinishing());
    }

    @Test
    public void aReplacementGroupWithoutMembersDropsTheEarlierPick() {
        TestSession.login("danru");
        TukarJagaActivity swap = start(TukarJagaActivity.class, null);
        select(swap.findViewById(R.id.spDigantikan), "Bambang Pratama");
        select(swap.findViewById(R.id.spMenggantikan), "Dedi Kurniawan");
        // A project and group chosen after the two members reload the replacement spinner from
        // that group.
        select(swap.findViewById(R.id.spProject), "Kawasan Industri Dua");
        select(swap.findViewById(R.id.spGroup), "Regu C");
        Spinner replacements = swap.findViewById(R.id.spMenggantikan);
        // The chosen group has no members, so the earlier replacement pick has to go with the
        // emptied adapter.
        waitUntil("no members", () -> replacements.getAdapter().getCount() == 0);
        swap.findViewById(R.id.btnKirim).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(backend.store("tukar_jaga").size() == 0 && !swap.isFinishing());
    }

    @Test
    public void tabShownAgainReloadsTheMonthShown() {
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.add(Calendar.MONTH, 1);
        JsonObject swap = new JsonObject();
        swap.addProperty("digantikan", personnel("Bambang Pratama").get("id").getAsInt());
        swap.addProperty("menggantikan", personnel("Dedi Kurniawan").get("id").getAsInt());
        swap.addProperty("group_id", 1);
        // Dates the swap on the first day of next month, so only a screen stepped one month
        // forward shows it.
        swap.addProperty("date", new SimpleDateFormat("yyyy-MM-01", Locale.US).format(nextMonth.getTime()));
        swap.addProperty("description", "");
        backend.insert("tukar_jaga", swap);
        TestSession.login("anggota");
        MenuAbsensi menu = start(MenuAbsensi.class, null);
        View replaced = fragment(menu, FragmentDigantikan.class).getView();
        // Steps the tab one month forward. The record only exists there, so one row means the step
        // took effect.
        replaced.findViewById(R.id.imgRight).performClick();
        waitUntil("next month", () -> rows(replaced, R.id.listView) == 1);
        ((ViewPager) menu.findViewById(R.id.viewPager)).setCurrentItem(4);
        waitUntil("next month again", () -> rows(replaced, R.id.listView) == 1);
    }
}
