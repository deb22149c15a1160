package com.calvito.calvito.Laporan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.calvito.backend.Backend;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.camera.CameraActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Shared steps of the report and e-letter tests: GPS fix, camera, waiting for the network. */
public class LaporanTestSupport {

    public static Backend backend() {
        return Backend.ensureStarted();
    }

    /** Runs the main looper until cond holds (HTTP callbacks and AsyncTasks arrive on it). */
    public static void waitUntil(String what, BooleanSupplier cond) {
        // Twenty-second deadline, checked after each idle of the main looper. The 20 ms sleep
        // gives background executors time to post their results before the next pass.
        long until = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        // fail throws, so a timeout ends the test with the description of what never happened.
        fail("timed out waiting for " + what);
    }

    /** A GPS fix in Jakarta, as the create screens need one to send. */
    public static void giveGpsFix() {
        Context app = RuntimeEnvironment.getApplication();
        // Both fine and coarse permission are granted on the application before any fix is set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a last-known fix directly on the shadow. Nothing
        // simulates live updates.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(-6.2088);
        l.setLongitude(106.8456);
        // The fix is stamped with the current clock rather than left at time 0.
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /**
     * WorkManager as the app reaches it (AppController.getWorkManager), running work on a
     * background executor. Robolectric's application info has no process name, so the default
     * process is named here, or WorkManager takes the test for a secondary process and runs nothing.
     */
    public static void initWorkManager() {
        // Both executors are single-threaded, so work runs in submission order off the main
        // looper. Tests must poll with waitUntil for its effects.
        Configuration config = new Configuration.Builder()
                .setDefaultProcessName(RuntimeEnvironment.getApplication().getPackageName())
                .setExecutor(Executors.newSingleThreadExecutor())
                .setTaskExecutor(Executors.newSingleThreadExecutor()).build();
        // Installed as the delegate, so WorkManager lookups made after this call return this
        // instance.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), config,
                new WorkManagerTaskExecutor(config.getTaskExecutor())));
    }

    /** Taps an image slot, takes the photo in the camera screen and keeps it in the preview. */
    public static void takePhoto(Activity activity, int imageButtonId) {
        activity.findViewById(imageButtonId).performClick();
        // Null here if the click started no activity for result, and the dereference then throws.
        Intent cameraIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // setup drives the camera through create, start and resume, so its capture button is live.
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup();
        camera.get().findViewById(R.id.btnCapture).performClick();
        // The camera's own result code and data are handed back, so the caller's result handling
        // sees what the camera set.
        shadowOf(activity).receiveResult(cameraIntent, shadowOf(camera.get()).getResultCode(), shadowOf(camera.get()).getResultIntent());
        // Idling runs the result handling that shows the dialog. The next line fails if no
        // AlertDialog was shown.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click's follow-up work on the main looper run before the caller checks the
        // preview.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a row of the fragment's list (R.id.recyclerView) shows text; every row is bound, seen or not. */
    @SuppressWarnings("unchecked")
    public static boolean listShows(View fragmentRoot, String text) {
        RecyclerView list = fragmentRoot.findViewById(R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound per position, so rows outside the viewport are
            // checked too and no layout pass is needed. A missing adapter or empty list gives
            // false.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (containsText(holder.itemView, text)) return true;
        }
        return false;
    }

    static boolean containsText(View view, String text) {
        // Only a VISIBLE TextView counts; the visibility of its parents is not checked. Matching
        // is by substring.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Whether a TextView showing exactly text (or containing it, when partial) is in the tree. */
    public static boolean showsText(View view, String text) {
        // A matching TextView answers with isShown, which also needs every ancestor visible. If
        // that fails, the search goes on with the remaining siblings. An empty text matches every
        // TextView.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
