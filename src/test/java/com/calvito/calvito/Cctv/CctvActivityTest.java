/*
 * Walks from the main menu to the camera list and on to one camera shown full size, against the
 * shared backend. The list request answers asynchronously, so the test polls the looper before
 * checking the paging. Five cameras at four per page give two pages. It then opens the only camera
 * on page two and checks its stream, description and title.
 */
package com.calvito.calvito.Cctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.backend.Backend;
import com.calvito.calvito.Menu.Activity.MainMenu;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** From the main menu: the camera list of the guard's project and group, four to a page, and one camera opened full size. */
@RunWith(RobolectricTestRunner.class)
public class CctvActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Only starts the backend and never resets it, so this test depends on the backend's
        // seeded camera data.
        Backend.ensureStarted();
    }

    @Test
    public void listPagesTheGroupsCamerasAndOpensOneWithItsStreamAndDescription() throws Exception {
        TestSession.login("anggota");
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        menu.findViewById(R.id.btnCctv).performClick();
        CctvActivity list = Robolectric.buildActivity(CctvActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        TextView txtPage = list.findViewById(R.id.txtPage);
        // Waits at most 200 x 50 ms, about ten seconds, for the adapter, idling the main looper
        // each time so that the answer's callback can run.
        for (int i = 0; i < 200 && recyclerView.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Project 1, group 1: the four cameras of the whole project and the group's own; group 2's is left out.
        assertEquals(4, recyclerView.getAdapter().getItemCount());
        // Five visible cameras at four per page give two pages, shown as "1 / 2".
        assertEquals("1 / 2", txtPage.getText().toString());
        assertTrue(list.findViewById(R.id.btnNext).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The second page holds the remaining camera, and the next button is disabled on the last
        // page.
        assertEquals(1, recyclerView.getAdapter().getItemCount());
        assertEquals("2 / 2", txtPage.getText().toString());
        assertEquals(false, list.findViewById(R.id.btnNext).isEnabled());

        // The first child is the only camera on page two, so the zoom screen is opened for it.
        recyclerView.getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<CctvZoomActivity> zoom = Robolectric.buildActivity(CctvZoomActivity.class, intent).setup();
        WebView stream = zoom.get().findViewById(R.id.textureViewCctv);
        assertEquals("https://cctv.example/stream/5", shadowOf(stream).getLastLoadedUrl());
        assertEquals("Ruang server lantai 3", ((TextView) zoom.get().findViewById(R.id.txtDescription)).getText().toString());
        assertEquals("Ruang Server", zoom.get().getSupportActionBar().getTitle().toString());
        // Destroys the zoom activity so the WebView's page is released before the test ends.
        zoom.destroy();
    }
}
