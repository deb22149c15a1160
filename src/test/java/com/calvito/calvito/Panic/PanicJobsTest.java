/*
 * Drives panic flows end to end through the real activities under Robolectric, against the
 * in-process Backend, which is reset before every test. sendPanic starts a panic from one of
 * ListPanic's buttons and waits until MapsActivity shows its finish layout. The tests then check
 * the sender's own lists and the group leader's list; the leader's list needs leaderSession to put
 * the leader's group id on the Firebase user. They also check the finish path with its required
 * subject, the push-notification path into MapsNotification, and paging of the personal list.
 * Outcomes are checked both on screen and in the backend's "panics" store.
 */
package com.calvito.calvito.Panic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.backend.Backend;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.FirebaseUtils.MyFirebaseMessagingService;
import com.calvito.calvito.FirebaseUtils.UserFirebaseModel;
import com.calvito.calvito.ModelService.LoginService.UserModel;
import com.calvito.calvito.Panic.Activity.DetailListPanic;
import com.calvito.calvito.Panic.Activity.DetailListPanicGroup;
import com.calvito.calvito.Panic.Activity.ListSignalPanicGroupRedesign;
import com.calvito.calvito.Panic.Activity.ListSignalPanicSaya;
import com.calvito.calvito.Panic.Activity.ListSignalPanicSayaRedesign;
import com.calvito.calvito.Panic.Maps.ListPanic;
import com.calvito.calvito.Panic.Maps.MapsActivity;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static android.os.Looper.getMainLooper;
import static com.calvito.calvito.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Panic jobs through the app's screens against the in-process backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PanicJobsTest {

    private Backend backend;

    @Before
    public void freshBackend() {
        // The backend is shared by the whole process. Resetting it before each test keeps panics
        // from earlier tests out of the item counts and the get(0) lookups asserted here.
        backend = Backend.ensureStarted();
        backend.reset();
    }


    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds no view holders until it is measured and laid out. Without this
        // exact 1080x1920 pass, findViewHolderForAdapterPosition returns null. Only rows that fit
        // on screen are bound, which is why the paging test scrolls before reading row 9.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signs the group leader in; LoginActivity also stores the Firebase user with the group id, which the group list reads. */
    private static void leaderSession() {
        UserModel leader = TestSession.login("danru");
        UserFirebaseModel firebaseUser = new UserFirebaseModel();
        // Copies the group id from the leader's login response onto the Firebase user model, which
        // the group list filters by.
        firebaseUser.setIdGrup(leader.getSuccess().getUser().getPersonnel().getGroup().getId());
        AppController.setUserFirebase(firebaseUser);
    }

    /** Sends a panic the way ListPanic starts it and waits until the screen shows it active. */
    private MapsActivity sendPanic(int button) {
        ListPanic chooser = Robolectric.buildActivity(ListPanic.class).setup().get();
        // The button id picks the panic type. Instead of letting ListPanic launch the screen, the
        // test takes the Intent it started and builds MapsActivity from it.
        chooser.findViewById(button).performClick();
        Intent intent = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), intent.getComponent().getClassName());
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        // layoutFinish turning visible means the panic was accepted and is active; await polls
        // until that happens.
        await(() -> maps.findViewById(R.id.layoutFinish).getVisibility() == View.VISIBLE);
        return maps;
    }

    @Test
    public void sentPanicIsActiveInMyListAndInTheGroupListWhereItOpensTheMap() {
        TestSession.login("anggota");
        sendPanic(R.id.btnKeamanan);

        ListSignalPanicSayaRedesign mine = Robolectric.buildActivity(ListSignalPanicSayaRedesign.class).setup().get();
        RecyclerView myList = mine.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so its item count is awaited before any row is read.
        await(() -> myList.getAdapter().getItemCount() == 1);
        View myRow = row(myList, 0);
        assertEquals("Keamanan", ((TextView) myRow.findViewById(R.id.txtPanic)).getText().toString());
        assertEquals(View.VISIBLE, myRow.findViewById(R.id.paniclist_ongoing).getVisibility());

        // The session switches to the leader before the group list is built, because that list
        // reads the signed-in user's group.
        leaderSession();
        ListSignalPanicGroupRedesign group = Robolectric.buildActivity(ListSignalPanicGroupRedesign.class).setup().get();
        RecyclerView groupList = group.findViewById(R.id.recyclerView);
        await(() -> groupList.getAdapter().getItemCount() == 1);
        // Tapping an active panic in the group list opens MapsNotification carrying the panic's id
        // as "panicid". The check compares it with the id the backend gave the only stored panic.
        row(groupList, 0).findViewById(R.id.lyt_parent).performClick();
        Intent opened = shadowOf(group).getNextStartedActivity();
        assertEquals(MapsNotification.class.getName(), opened.getComponent().getClassName());
        int panicId = backend.store("panics").get(0).getAsJsonObject().get("id").getAsInt();
        assertEquals(panicId, opened.getIntExtra("panicid", 0));
    }

    @Test
    public void finishedPanicShowsItsReportInTheDetail() {
        TestSession.login("anggota");
        MapsActivity maps = sendPanic(R.id.btnMedic);
        // getHasPanic is checked on both sides of finishing: true while the panic is active, false
        // once the screen has closed.
        assertTrue(AppController.getHasPanic());
        ((EditText) maps.findViewById(R.id.txtPerihal)).setText("Pingsan di lobi");
        ((EditText) maps.findViewById(R.id.txtKeterangan)).setText("Sudah dibawa ke klinik");
        // The subject is filled before finishing because finishing without one is refused; see the
        // test for an unfinished panic without an id.
        maps.findViewById(R.id.btnSelesai).performClick();
        await(maps::isFinishing);
        assertFalse(AppController.getHasPanic());

        ListSignalPanicSaya mine = Robolectric.buildActivity(ListSignalPanicSaya.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.listView);
        await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.lyt_parent).performClick();
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals(DetailListPanic.class.getName(), opened.getComponent().getClassName());
        // The finished panic's detail screen shows the type label and both texts typed on the map
        // screen.
        DetailListPanic detail = Robolectric.buildActivity(DetailListPanic.class, opened).setup().get();
        assertEquals("Medis", ((TextView) detail.findViewById(R.id.txtPanic)).getText().toString());
        assertEquals("Pingsan di lobi", ((TextView) detail.findViewById(R.id.txtPerihal)).getText().toString());
        assertEquals("Sudah dibawa ke klinik", ((TextView) detail.findViewById(R.id.txtKeterangan)).getText().toString());

        // The leader sees the same report from the group list.
        leaderSession();
        ListSignalPanicGroupRedesign group = Robolectric.buildActivity(ListSignalPanicGroupRedesign.class).setup().get();
        RecyclerView groupList = group.findViewById(R.id.recyclerView);
        await(() -> groupList.getAdapter().getItemCount() == 1);
        row(groupList, 0).findViewById(R.id.lyt_parent).performClick();
        Intent groupDetail = shadowOf(group).getNextStartedActivity();
        assertEquals(DetailListPanicGroup.class.getName(), groupDetail.getComponent().getClassName());
        DetailListPanicGroup fromGroup = Robolectric.buildActivity(DetailListPanicGroup.class, groupDetail).setup().get();
        // The sender shown to the leader is the personnel behind the "anggota" account that sent
        // the panic.
        assertEquals("Bambang Pratama", ((TextView) fromGroup.findViewById(R.id.txtPengirim)).getText().toString());
        assertEquals("Pingsan di lobi", ((TextView) fromGroup.findViewById(R.id.txtPerihal)).getText().toString());
    }

    @Test
    public void panicPushOpensItsMapByIdWithTheSender() {
        TestSession.login("anggota");
        sendPanic(R.id.btnKebakaran);
        int panicId = backend.store("panics").get(0).getAsJsonObject().get("id").getAsInt();

        TestSession.login("danru");
        // Panic notifications are switched on for the leader. The service is then expected to
        // start the map screen, not just post a notification.
        AppController.setPanicNotification(true);
        Bundle push = new Bundle();
        push.putString("TYPE", "PANIC");
        // CODE carries the panic type as JSON, and ID carries the backend id, which the map uses
        // to load that exact panic.
        push.putString("CODE", "{\"id\": 2, \"code\": \"KEBAKARAN\", \"name\": \"Kebakaran\"}");
        push.putString("ID", String.valueOf(panicId));
        push.putString("TITLE", "Panik Kebakaran");
        push.putString("BODY", "Bambang Pratama mengirim sinyal panik");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        // The service starts its activity from the application context, so the started Intent is
        // read from the application's shadow rather than from an activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapsNotification.class.getName(), opened.getComponent().getClassName());

        MapsNotification notification = Robolectric.buildActivity(MapsNotification.class, opened).setup().get();
        TextView status = notification.findViewById(R.id.txtStatus);
        // txtStatus is filled once the panic has loaded; waiting for it is the point after which
        // the type and sender fields are read.
        await(() -> status.getText().length() > 0);
        assertEquals("Kebakaran", ((TextView) notification.findViewById(R.id.txtTipe)).getText().toString());
        assertEquals("Bambang Pratama", ((TextView) notification.findViewById(R.id.txtNama)).getText().toString());
        assertEquals(notification.getString(R.string.panik_aktif), status.getText().toString());
    }

    @Test
    public void unfinishedPanicWithoutIdIsFoundAndNeedsASubjectToFinish() {
        TestSession.login("anggota");
        sendPanic(R.id.btnKeamanan);
        // The list path: "id_tipe" as an int and no "id".
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class,
                new Intent().putExtra("tipe", "NOT_FINISH").putExtra("id_tipe", 3)).setup().get();
        await(() -> maps.findViewById(R.id.layoutFinish).getVisibility() == View.VISIBLE);
        assertEquals("Keamanan", ((TextView) maps.findViewById(R.id.txtTipe)).getText().toString());

        maps.findViewById(R.id.btnSelesai).performClick();
        // Runs posted main-looper work so the validation error is set before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(maps.getString(R.string.panik_perihal_wajib), ((EditText) maps.findViewById(R.id.txtPerihal)).getError().toString());
        // With an empty subject the screen stays open, and the stored panic stays active.
        assertFalse(maps.isFinishing());
        JsonObject panic = backend.store("panics").get(0).getAsJsonObject();
        assertTrue(panic.get("is_active").getAsBoolean());
    }

    @Test
    public void tappedActivePanicInMyListIsTheOneFinished() {
        TestSession.login("anggota");
        sendPanic(R.id.btnMedic);
        sendPanic(R.id.btnKeamanan);
        ListSignalPanicSaya mine = Robolectric.buildActivity(ListSignalPanicSaya.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.listView);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Two panics are active here. The one sent first ("Medis") sits at row 1, so tapping it
        // checks that the list opens the tapped panic, not the newest one.
        assertEquals("Medis", ((TextView) row(list, 1).findViewById(R.id.txtPanic)).getText().toString());
        row(list, 1).findViewById(R.id.lyt_parent).performClick();
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        await(() -> maps.findViewById(R.id.layoutFinish).getVisibility() == View.VISIBLE);
        ((EditText) maps.findViewById(R.id.txtPerihal)).setText("Sudah ditangani");
        maps.findViewById(R.id.btnSelesai).performClick();
        await(maps::isFinishing);
        // Only panic 0, the first one stored and the one tapped, is finished; panic 1 stays
        // active.
        assertFalse(backend.store("panics").get(0).getAsJsonObject().get("is_active").getAsBoolean());
        assertTrue(backend.store("panics").get(1).getAsJsonObject().get("is_active").getAsBoolean());
    }

    @Test
    public void myPanicListAsksForTheNextPageAtTheEnd() {
        TestSession.login("anggota");
        // Twelve finished panics for personnel 2 in group 1, with type ids cycling 1, 2, 3.
        for (int i = 0; i < 12; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("personnel_id", 2);
            p.addProperty("group_id", 1);
            p.addProperty("panic_type_id", 1 + i % 3);
            p.addProperty("is_active", false);
            backend.insert("panics", p);
        }
        ListSignalPanicSayaRedesign mine = Robolectric.buildActivity(ListSignalPanicSayaRedesign.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // The first page stops at ten items, leaving two for a second page.
        await(() -> list.getAdapter().getItemCount() == 10);
        // The first layout pass is done before scrolling. Binding row 9, the last loaded item, is
        // what makes the list request the next page, which raises the count from 10 to 12.
        row(list, 0);
        list.scrollToPosition(9);
        row(list, 9);
        await(() -> list.getAdapter().getItemCount() == 12);
    }
}
