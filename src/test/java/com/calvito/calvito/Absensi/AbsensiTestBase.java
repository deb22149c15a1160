package com.calvito.calvito.Absensi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvito.backend.Backend;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Backend in-process, reset before each test; waiting for the app's asynchronous calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class AbsensiTestBase {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // Started once per test class; resetBackend gives every test the same starting data.
        backend = Backend.ensureStarted();
    }

    @Before
    public void resetBackend() {
        backend.reset();
    }

    /** Lets the answers still on their way reach this test's screens, not the next test's. */
    @After
    public void drainAnswers() {
        // Runs after every test, so a slow answer cannot land while the next test is running.
        settle();
    }

    /** Runs the main looper until cond holds (the app's REST calls answer asynchronously). */
    static void waitUntil(String what, BooleanSupplier cond) {
        // 15 s bound. Each round advances the paused main looper by 20 ms and then sleeps 20 ms of
        // real time, so the threads doing the REST calls get to run.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending answers arrive (about half a second). */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        // Never times out: 500 ms is well under the 15 s bound, and the looper keeps running
        // meanwhile.
        waitUntil("settle", () -> System.currentTimeMillis() > end);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of that class the manager lists.
            if (cls.isInstance(f)) return (F) f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static int rows(View root, int recyclerId) {
        RecyclerView rv = root.findViewById(recyclerId);
        // A list without an adapter counts as zero rows, so waiting for 0 is already met before
        // the first load.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The latest dialog once it is showing and holds a view with the id. */
    static Dialog dialogWith(int id) {
        // All three are checked, so neither an older dialog nor one still being filled is taken.
        waitUntil("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The signed-in leader's squad member with that name. */
    static MyGroupMember member(String name) {
        // Needs the squad list the app holds for the signed-in leader.
        for (MyGroupMember m : AppController.getListRegu().getSuccess().getMyGroupMembers()) {
            if (name.equals(m.getCompleteName())) return m;
        }
        throw new AssertionError(name);
    }

    /** Opens the screen with the member handed in, as the squad's action buttons do. */
    static <T extends Activity> T startFor(Class<T> cls, MyGroupMember member) {
        // The cast picks the Parcelable overload of putExtra, so the member travels as a
        // Parcelable.
        Intent intent = new Intent().putExtra("data", (android.os.Parcelable) member);
        // The explicit component is what shadowOf and the activity under test read back.
        intent.setClassName("com.calvito.calvito", cls.getName());
        return start(cls, intent);
    }

    /** Taps the date field and confirms the date the picker offers (today). */
    static void pickDate(FragmentActivity activity, int dateField) {
        activity.findViewById(dateField).performClick();
        // Commits the picker's transaction so it can be found by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        ((DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("Datepickerdialog")).notifyOnDateListener();
    }

    static JsonObject personnel(String name) {
        // The first personnel with that complete name.
        for (JsonObject p : backend.where("personnels", "complete_name", name)) return p;
        throw new AssertionError(name);
    }
}
