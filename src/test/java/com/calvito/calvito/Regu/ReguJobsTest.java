/*
 * Exercises the squad screens against the in-process Backend, reset before each test, and against
 * the Firebase Realtime Database that the app reads presence and positions from.
 * squadWithBambangPresent seeds one attendance record for today for personnel 2 in group 1, signs
 * in, and waits for ReguMapsActivity to show its two collapsed header rows. actionsOf builds on
 * that: it expands the not-present header, taps a member and returns the titles in the action
 * dialog. The tests check grouping and counts, live online status, the action sets for a leader
 * and for a member, the screens those actions start, the squad map's member line, and the
 * project/group picker of the "ro" account.
 */
package com.calvito.calvito.Regu;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.backend.Backend;
import com.calvito.calvito.Absensi.Activity.CreateMangkir;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.R;
import com.calvito.calvito.Regu.Activity.MapsNotificationRegu;
import com.calvito.calvito.Regu.Activity.MyReguMapsActivity;
import com.calvito.calvito.Regu.Activity.ProfileMyReguActivity;
import com.calvito.calvito.Regu.Activity.ReguMapsActivity;
import com.calvito.calvito.TestSession;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static com.calvito.calvito.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Squad jobs through the app's screens against the in-process backend and the Firebase stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReguJobsTest {

    private Backend backend;

    @Before
    public void freshBackend() {
        backend = Backend.ensureStarted();
        backend.reset();
    }


    private static View row(RecyclerView list, int position) {
        // Idling first applies adapter changes posted by clicks or Firebase callbacks; otherwise
        // the layout below could bind stale rows.
        shadowOf(getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Bambang (personnel 2) attended today; the rest of group 1 has no record. */
    private ReguMapsActivity squadWithBambangPresent(String login) {
        JsonObject attendance = new JsonObject();
        attendance.addProperty("personnel_id", 2);
        attendance.addProperty("group_id", 1);
        // Uses the date part of Backend.now(), so the backend counts this record as today's
        // attendance.
        attendance.addProperty("date", Backend.now().substring(0, 10));
        attendance.addProperty("status", "ATTENDANCE");
        backend.insert("attendances", attendance);
        TestSession.login(login);
        ReguMapsActivity squad = Robolectric.buildActivity(ReguMapsActivity.class).setup().get();
        RecyclerView list = squad.findViewById(R.id.recyclerView);
        // Two rows means one header per attendance group, present and not present, both still
        // collapsed.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return squad;
    }

    /** Expands the "Belum Hadir" group and opens the action dialog of its member at index child. */
    private List<String> actionsOf(ReguMapsActivity squad, int child) {
        RecyclerView list = squad.findViewById(R.id.recyclerView);
        // Row 1 is the not-present header. Expanding it puts its members at positions 2, 3, and so
        // on, while the present header stays collapsed; that is why the member is at 2 + child.
        row(list, 1).performClick();
        row(list, 2 + child).findViewById(R.id.lyt_parent).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.gridView1);
        List<String> titles = new ArrayList<>();
        // Each grid cell has to be laid out through row() before its title can be read.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) titles.add(text(row(grid, i), R.id.txt_button_action_regu));
        return titles;
    }

    @Test
    public void squadIsGroupedByTodaysAttendanceAndAGroupExpands() {
        ReguMapsActivity squad = squadWithBambangPresent("danru");
        RecyclerView list = squad.findViewById(R.id.recyclerView);
        assertEquals("Hadir", text(row(list, 0), R.id.txtStatus));
        // One member is present (personnel 2) and three are not, four in group 1 in total. This
        // matches the "4" the "ro" test sees with no attendance seeded.
        assertEquals("1", text(row(list, 0), R.id.txtCount));
        assertEquals("Belum Hadir", text(row(list, 1), R.id.txtStatus));
        assertEquals("3", text(row(list, 1), R.id.txtCount));
        assertEquals("Regu A", ((TextView) squad.findViewById(R.id.txtGroup)).getText().toString());
        assertEquals("Agus Setiawan", ((TextView) squad.findViewById(R.id.txtDanruRegu)).getText().toString());
        assertEquals("Pagi", ((TextView) squad.findViewById(R.id.txtShift)).getText().toString());

        // Expanding the present header inserts its single member after it, going from 2 rows to 3;
        // a second click collapses it back to 2.
        row(list, 0).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Bambang Pratama", text(row(list, 1), R.id.txtName));
        row(list, 0).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void memberRowsShowLiveOnlineStatusFromFirebase() {
        Map<String, Object> online = new HashMap<>();
        online.put("id", 1);
        online.put("status", "online");
        Map<String, Object> offline = new HashMap<>();
        offline.put("id", 3);
        offline.put("status", "offline");
        offline.put("lastSeen", "2026-12-14 08:00");
        ReguMapsActivity squad = squadWithBambangPresent("danru");
        // The statuses are written after the screen is already open, so they can only reach the
        // rows through live listeners. Each entry is keyed by the user id as a string.
        FirebaseDatabase.getInstance().getReference().child(AppController.getFirebaseUserTable()).child("1").setValue(online);
        FirebaseDatabase.getInstance().getReference().child(AppController.getFirebaseUserTable()).child("3").setValue(offline);
        RecyclerView list = squad.findViewById(R.id.recyclerView);
        row(list, 1).performClick();
        // Belum Hadir: Agus (user 1), Rina (user 3), Dedi (user 4, never online).
        View agus = row(list, 2), rina = list.findViewHolderForAdapterPosition(3).itemView, dedi = list.findViewHolderForAdapterPosition(4).itemView;
        shadowOf(getMainLooper()).idle();
        assertEquals("(online)", text(agus, R.id.txtStatus));
        assertEquals("(offline)", text(rina, R.id.txtStatus));
        assertEquals(View.VISIBLE, rina.findViewById(R.id.tvLastSeen).getVisibility());
        // A user with no Firebase entry at all shows the neverOnline string instead of online or
        // offline.
        assertEquals(squad.getString(R.string.neverOnline), text(dedi, R.id.txtStatus));
    }

    @Test
    public void leaderSeesLeaderActionsAndAMemberDoesNot() {
        // Dedi (index 2 of Belum Hadir) has no record today: a leader may mark him absent.
        List<String> leader = actionsOf(squadWithBambangPresent("danru"), 2);
        // A leader gets six actions, including make-absent, for a member with no record today. A
        // plain member gets only the three contact and profile actions, in fixed order.
        assertEquals(6, leader.size());
        assertTrue(leader.contains("Buat Instruksi"));
        assertTrue(leader.contains("Lihat Lokasi"));
        assertTrue(leader.contains(AppController.getAppContext().getString(R.string.make_absent)));

        // Reset so the second seeding starts from the same data instead of adding a second
        // attendance record for personnel 2.
        backend.reset();
        List<String> member = actionsOf(squadWithBambangPresent("anggota"), 2);
        assertEquals(3, member.size());
        assertEquals("WhatsApp", member.get(0));
        assertEquals("Telepon", member.get(1));
        assertEquals("Lihat Profil", member.get(2));
    }

    @Test
    public void actionsOpenTheirScreenWithTheMemberAndTheProfileShowsIt() {
        ReguMapsActivity squad = squadWithBambangPresent("danru");
        actionsOf(squad, 2);
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView1);
        // Cell 5 of the leader's grid is make-absent. It starts CreateMangkir with the member as
        // the Parcelable extra "data".
        row(grid, 5).performClick();
        Intent mangkir = shadowOf(squad).getNextStartedActivity();
        assertEquals(CreateMangkir.class.getName(), mangkir.getComponent().getClassName());
        // The extras need MyGroupMember's class loader, or the Parcelable can't be read back from
        // the Intent.
        mangkir.setExtrasClassLoader(MyGroupMember.class.getClassLoader());
        assertEquals("Dedi Kurniawan", ((MyGroupMember) mangkir.getParcelableExtra("data")).getCompleteName());

        // Cell 2 opens the member's profile, which the profile screen fills from the Intent.
        row(grid, 2).performClick();
        Intent profile = shadowOf(squad).getNextStartedActivity();
        assertEquals(ProfileMyReguActivity.class.getName(), profile.getComponent().getClassName());
        ProfileMyReguActivity screen = Robolectric.buildActivity(ProfileMyReguActivity.class, profile).setup().get();
        assertEquals("Dedi Kurniawan", ((TextView) screen.findViewById(R.id.txtName)).getText().toString());
        assertEquals("3171010404920004", ((TextView) screen.findViewById(R.id.txtNik)).getText().toString());
        assertEquals("Depok, 04/04/1992", ((TextView) screen.findViewById(R.id.txtTTL)).getText().toString());
        assertEquals("081200000004", ((TextView) screen.findViewById(R.id.txtNoHp)).getText().toString());
        assertEquals("Anggota", ((TextView) screen.findViewById(R.id.txtJabatan)).getText().toString());
    }

    @Test
    public void squadMapListsTheMembersLastPositions() {
        squadWithBambangPresent("danru");
        Map<String, Object> agus = new HashMap<>();
        agus.put("id", 1);
        agus.put("idGrup", 1);
        agus.put("name", "Agus Setiawan");
        agus.put("latitude", "-6.2088");
        agus.put("longitude", "106.8456");
        // The copy keeps the first member's coordinates but belongs to group 2. The map text
        // should list only the group-1 member, as "name (latitude, longitude)".
        Map<String, Object> eko = new HashMap<>(agus);
        eko.put("id", 5);
        eko.put("idGrup", 2);
        eko.put("name", "Eko Prasetyo");
        FirebaseDatabase.getInstance().getReference().child(AppController.getFirebaseUserTable()).child("1").setValue(agus);
        FirebaseDatabase.getInstance().getReference().child(AppController.getFirebaseUserTable()).child("5").setValue(eko);
        MapsNotificationRegu map = Robolectric.buildActivity(MapsNotificationRegu.class).setup().get();
        // Idling lets the Firebase reads arrive before txtInfo is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals("Agus Setiawan (-6.2088, 106.8456)", ((TextView) map.findViewById(R.id.txtInfo)).getText().toString());
    }

    @Test
    public void relationshipOfficerPicksProjectAndGroupAndOpensOwnSquadFromTheMenu() {
        TestSession.login("ro");
        ReguMapsActivity squad = Robolectric.buildActivity(ReguMapsActivity.class).setup().get();
        // The project and group selector is shown for the "ro" account.
        assertEquals(View.VISIBLE, squad.findViewById(R.id.roSelector).getVisibility());
        RecyclerView list = squad.findViewById(R.id.recyclerView);
        // The first project and its first group are picked as the spinners fill: Regu A, all not yet present.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Belum Hadir", text(row(list, 0), R.id.txtStatus));
        assertEquals("4", text(row(list, 0), R.id.txtCount));

        // The my_group menu item starts MyReguMapsActivity. On that screen the group name is shown
        // and the map button is hidden.
        shadowOf(squad).clickMenuItem(R.id.my_group);
        Intent mine = shadowOf(squad).getNextStartedActivity();
        assertEquals(MyReguMapsActivity.class.getName(), mine.getComponent().getClassName());
        MyReguMapsActivity own = Robolectric.buildActivity(MyReguMapsActivity.class, mine).setup().get();
        RecyclerView ownList = own.findViewById(R.id.recyclerView);
        await(() -> ownList.getAdapter() != null && ownList.getAdapter().getItemCount() == 1);
        assertEquals("Regu A", ((TextView) own.findViewById(R.id.txtGroup)).getText().toString());
        assertEquals(View.GONE, own.findViewById(R.id.btnMaps).getVisibility());
    }
}
