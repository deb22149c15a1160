package com.calvito.calvito.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Menu.Activity.ProfileMenuActivity;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** My profile: the stored personnel's data, and the hidden setting behind nine quick taps. */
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
        for (int i = 0; i < 8; i++) version.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        version.performClick();
        assertFalse("a pause of more than 2 s starts the count again", AppController.getHiddenSetting());
        for (int i = 0; i < 8; i++) version.performClick();
        assertTrue(AppController.getHiddenSetting());
    }
}
