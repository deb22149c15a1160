/*
 * Robolectric tests of NotificationActivity using the InstruksiTestSupport helpers:
 * sendInstruction creates an instruction from "danru", get queries the backend API, waitFor polls,
 * row fetches a list row and settle lets pending work finish. Each test signs in as "anggota",
 * presets AppController's unread counters, opens the list with type extras and then checks the
 * rows, the counters and the backend's read flags. The backend is started once and reset before
 * each test.
 */
package com.calvito.calvito.Notification;

import static com.calvito.calvito.Instruksi.InstruksiTestSupport.get;
import static com.calvito.calvito.Instruksi.InstruksiTestSupport.row;
import static com.calvito.calvito.Instruksi.InstruksiTestSupport.sendInstruction;
import static com.calvito.calvito.Instruksi.InstruksiTestSupport.settle;
import static com.calvito.calvito.Instruksi.InstruksiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calvito.backend.Backend;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Instruksi.Activity.DetailInstruksiFromPushNotif;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notification list: rows from the stand-in, tap marks read and opens, mark all read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.ensureStarted();
    }

    @Before
    public void resetData() {
        Backend.ensureStarted().reset();
    }

    /**
     * An explicit package and class name make the intent resolve to NotificationActivity. type_id
     * picks which notification type the list loads.
     */
    private static NotificationActivity openList(int type) {
        Intent intent = new Intent().putExtra("type_id", type);
        intent.setClassName("com.calvito.calvito", NotificationActivity.class.getName());
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }

    /**
     * Reads page 1 of type 8 notifications, the type openList(8) shows, directly from the backend
     * API.
     */
    private static JsonArray myInstructionNotifications() {
        return get("api/mobile_notif?type=8&page=1").getAsJsonArray("success");
    }

    @Test
    public void tapOnANotificationMarksItReadAndOpensTheInstruction() {
        int id = sendInstruction("danru", "Apel malam", 1, 0, 2);
        TestSession.login("anggota");
        // The counter is preset to 1 so the tap can be seen lowering it to 0.
        AppController.setInstructionNotificationNumber(1);

        NotificationActivity list = openList(8);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Rows load asynchronously, so the test waits for the single row before reading its title.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Instruksi baru: Apel malam", ((TextView) row(rows, 0).findViewById(R.id.txtTitle)).getText().toString());

        row(rows, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailInstruksiFromPushNotif.class.getName(), open.getComponent().getClassName());
        // The detail screen receives the instruction's id under "detailid".
        assertEquals(id, open.getIntExtra("detailid", 0));
        waitFor(() -> AppController.getInstructionNotificationNumber() == 0);
        assertEquals(1, myInstructionNotifications().get(0).getAsJsonObject().get("read_status").getAsInt());

        // a second tap on the now read notification opens it again but leaves the counter
        row(rows, 0).performClick();
        assertEquals(DetailInstruksiFromPushNotif.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // settle lets any decrement triggered by the second tap finish. The counter stays at 0 and
        // does not go below it.
        settle();
        assertEquals(0, AppController.getInstructionNotificationNumber());

        // The detail screen is started with the same intent the first tap produced. Opening it
        // must set the instruction's read flag on the server, which the last wait polls for.
        DetailInstruksiFromPushNotif detail = Robolectric.buildActivity(DetailInstruksiFromPushNotif.class, open).setup().get();
        waitFor(() -> "Apel malam".contentEquals(((TextView) detail.findViewById(R.id.txtPerihal)).getText()));
        waitFor(() -> get("api/instruction_to_me?page=1").getAsJsonObject("success").getAsJsonArray("instructions")
                .get(0).getAsJsonObject().get("read").getAsInt() == 1);
    }

    @Test
    public void markAllAsReadOverSeveralTypesZeroesEveryCount() {
        sendInstruction("danru", "Satu", 1, 0, 2);
        sendInstruction("danru", "Dua", 1, 0, 2);
        TestSession.login("anggota");
        // Both counters are preset, 2 instructions and 3 reports, so mark-all can be seen zeroing
        // every type the list covers.
        AppController.setInstructionNotificationNumber(2);
        AppController.setReportNotificationNumber(3);
        // multiple=1 with an int array for type_id makes one list cover types 8 and 6 together.
        Intent intent = new Intent().putExtra("multiple", 1).putExtra("type_id", new int[]{8, 6});
        intent.setClassName("com.calvito.calvito", NotificationActivity.class.getName());
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Before marking, the server counts 2 unread type 8 notifications, one per instruction
        // sent.
        assertEquals(2, get("api/count_mobile_notif?type=8").get("success").getAsInt());

        Toolbar toolbar = list.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.mark_all_as_read, 0);
        // Waits on the report counter, then checks the instruction counter and the server count,
        // which must all reach 0.
        waitFor(() -> AppController.getReportNotificationNumber() == 0);
        assertEquals(0, AppController.getInstructionNotificationNumber());
        assertEquals(0, get("api/count_mobile_notif?type=8").get("success").getAsInt());
        // Checking the serialized JSON text confirms no type 8 notification is still unread.
        assertFalse(myInstructionNotifications().toString().contains("\"read_status\":0"));
    }
}
