/*
 * Two Robolectric tests of ProfileMenuActivity, each signed in as "danru" through TestSession. The
 * first checks the profile fields and the tap counter on the version label. The second feeds the
 * activity a simulated GPS fix and reads back what the map button wrote to that user's Firebase
 * presence node.
 */
package com.calvito.calvito.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.FirebaseUtils.UserFirebaseModel;
import com.calvito.calvito.Menu.Activity.ProfileMenuActivity;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** My profile: the stored personnel's data, my location on the map, and the hidden setting behind nine quick taps. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMenuTest {

    @Test
    public void showsProfileAndNineQuickTapsUnlockHiddenSetting() {
        TestSession.login("danru");
        ProfileMenuActivity a = Robolectric.buildActivity(ProfileMenuActivity.class).setup().get();
        assertEquals("Agus Setiawan", ((TextView) a.findViewById(R.id.txtName)).getText().toString());
        assertEquals("Komandan Regu", ((TextView) a.findViewById(R.id.txtJabatan)).getText().toString());
        assertEquals("3171010101800001", ((TextView) a.findViewById(R.id.txtNik)).getText().toString());

        TextView version = a.findViewById(R.id.tvVersion);
        // Eight taps, then 3 s of looper time, which is more than the 2 s allowed between taps.
        // The ninth tap therefore starts a new count at 1 and the setting stays off.
        for (int i = 0; i < 8; i++) version.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        version.performClick();
        assertFalse("a pause of more than 2 s starts the count again", AppController.getHiddenSetting());
        // The tap after the pause plus these eight make nine quick taps in a row, 1 + 8 = 9, which
        // turns the hidden setting on.
        for (int i = 0; i < 8; i++) version.performClick();
        assertTrue(AppController.getHiddenSetting());
    }

    @Test
    public void myLocationGoesToThePresenceNodeAndTheMapOpens() throws Exception {
        TestSession.login("danru");
        // The activity writes the location into the presence object held by AppController, under
        // id 1, which is the node read back below.
        UserFirebaseModel presence = new UserFirebaseModel();
        presence.setId(1);
        presence.setStatus("online");
        AppController.setUserFirebase(presence);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enabling the GPS provider and simulating this fix, stamped with the current time, gives
        // the activity a location to report.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.2088);
        here.setLongitude(106.8456);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);

        ProfileMenuActivity a = Robolectric.buildActivity(ProfileMenuActivity.class).setup().get();
        a.findViewById(R.id.btnMaps).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A one-element array lets the anonymous listener hand the read value back to the test
        // method.
        UserFirebaseModel[] written = new UserFirebaseModel[1];
        FirebaseDatabase.getInstance().getReference().child(AppController.getFirebaseUserTable()).child("1")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        written[0] = snapshot.getValue(UserFirebaseModel.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        // Idling delivers the listener's callback on the main looper before written[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Latitude is stored as a string. The group name comes from the signed-in profile, not
        // from the fix.
        assertEquals("-6.2088", written[0].getLatitude());
        assertEquals("Regu A", written[0].getGroupName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
