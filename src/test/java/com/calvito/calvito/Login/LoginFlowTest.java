/*
 * Robolectric tests that drive the sign-in screens against the in-process Backend, which is
 * started once for the class and reset before and after every test. Each test builds an activity,
 * types or clicks, then polls the main looper with waitForStart or waitUntil, because replies come
 * back on other threads. Checks then look at which activity was started next, the isLogin setting,
 * AppController's static session state, or what the backend stored. TestSession.login seeds a
 * signed-in session for tests that start past the login screen.
 */
package com.calvito.calvito.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calvito.backend.Backend;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Login.Activity.BantuanLogin;
import com.calvito.calvito.Login.Activity.LoginActivity;
import com.calvito.calvito.Login.Activity.SplashScreen;
import com.calvito.calvito.Menu.Activity.MainMenu;
import com.calvito.calvito.ModelService.LoginService.UserModel;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Splash routing, sign-in, a refused sign-in, the menu's checks and logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Starts the backend before any test. The per-test hooks call ensureStarted again to reach it
     * and reset its data.
     */
    @BeforeClass
    public static void backend() {
        Backend.ensureStarted();
    }

    /** Firebase tokens stored by the sign-ins back to the seed ones for the test classes that follow. */
    @After
    public void tearDown() {
        Backend.ensureStarted().reset();
    }

    @Before
    public void setUp() {
        // Resetting first means records changed by an earlier test, such as the firebase_token
        // written in signInElsewhereAsksToKickTheOtherDevice, cannot change the outcome of this
        // one.
        Backend.ensureStarted().reset();
        // With these permissions granted, the activities' permission checks report granted for
        // location, phone state and camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    /**
     * Each pass advances the paused main looper's clock by 100 ms, so delayed posts such as timers
     * fire, and then asks for a started activity. It sleeps 20 ms of real time so network threads
     * can deliver their replies. It returns null once the deadline passes, and callers turn that
     * into an assertNotNull failure.
     */
    private static Intent waitForStart(Activity from, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity consumes the intent it returns, so a later call in the same
            // test yields only activities started after this one.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Uses idle() rather than idleFor, so only tasks already due run and the looper clock does not
     * advance. After a fixed 10 s it returns without failing, so callers follow it with their own
     * assertions.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * setup() takes the activity through create, start and resume before the fields are filled.
     * The click only starts the sign-in, which finishes asynchronously, so callers wait for its
     * effects.
     */
    private static LoginActivity typeLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txtUsername)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void splashGoesToLoginWhenSignedOut() throws Exception {
        // Window focus is reported after setup, as it would be for a shown window, before polling
        // for where the splash routes.
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().windowFocusChanged(true).get();
        Intent next = waitForStart(splash, 10_000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashGoesToMenuWhenSignedIn() throws Exception {
        // A stored session for "anggota" is what makes the splash pick the menu instead of the
        // login screen.
        TestSession.login("anggota");
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().windowFocusChanged(true).get();
        Intent next = waitForStart(splash, 10_000);
        assertNotNull(next);
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void seedAccountSignsInAndReachesMenu() throws Exception {
        LoginActivity login = typeLogin("danru", TestSession.PASSWORD);
        // The timeout is twice the splash's 10 s because sign-in makes several backend calls
        // before the menu starts.
        Intent next = waitForStart(login, 20_000);
        assertNotNull(next);
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        // The default "0" means a missing key also reads as signed out, so only a stored "1"
        // passes.
        assertEquals("1", AppUtil.getSetting(login, "isLogin", "0"));
        UserModel profile = AppController.getUserProfile();
        assertEquals("danru", profile.getSuccess().getUser().getUsername());
        assertEquals("Agus Setiawan", profile.getSuccess().getUser().getPersonnel().getCompleteName());
        assertEquals("online", AppController.getUserFirebase().getStatus());
        // The squad list loaded during sign-in must name group 1 as the user's own.
        assertEquals(Integer.valueOf(1), AppController.getListRegu().getSuccess().getMyGroup().getId());
    }

    @Test
    public void signInElsewhereAsksToKickTheOtherDevice() throws Exception {
        Backend b = Backend.ensureStarted();
        // A different token on user 1's personnel record makes the server see the account as
        // already active on another device.
        b.personnelOf(b.find("users", 1)).addProperty("firebase_token", "token-of-other-device");
        LoginActivity login = typeLogin("danru", TestSession.PASSWORD);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.kick), shadowOf(dialog).getMessage().toString());
        // Confirming the kick continues the sign-in. The backend then records a "kick"
        // notification addressed to the other device's token, which is checked below.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = waitForStart(login, 20_000);
        assertNotNull(next);
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        JsonObject kick = b.store("double_auth_notifications").get(0).getAsJsonObject();
        assertEquals("kick", kick.get("action").getAsString());
        assertEquals("token-of-other-device", kick.get("firebase_token").getAsString());
    }

    @Test
    public void newerVersionInTheUpdateFeedShowsTheUpdateDialog() throws Exception {
        java.io.File feed = java.io.File.createTempFile("androidupdate", ".json");
        // versionCode 2 in the feed must be newer than the built app for the dialog to appear.
        // cancellable false is passed through as written.
        java.nio.file.Files.writeString(feed.toPath(), "{\"versionCode\": 2, \"cancellable\": false, \"url\": \"http://127.0.0.1/calvito.apk\"}");
        // The backend reads the update feed from the file named by this system property.
        System.setProperty("backend.update", feed.getPath());
        try {
            Robolectric.buildActivity(LoginActivity.class).setup();
            // The update dialog is the androidx AlertDialog, which ShadowAlertDialog does not
            // track, so the generic ShadowDialog is used here.
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
            TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
            assertEquals("Terdapat update baru", title.getText().toString());
        } finally {
            // Clearing the property in finally keeps later tests from seeing the update feed, even
            // when an assertion above fails.
            System.clearProperty("backend.update");
        }
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = typeLogin("danru", "salah");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The text is the backend's own error message, shown in the dialog's custom layout rather
        // than as a plain alert message.
        assertEquals("Username atau password salah", ((TextView) dialog.findViewById(R.id.textView15)).getText().toString());
        // No activity may start after a refused sign-in, and isLogin must stay at "0".
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("0", AppUtil.getSetting(login, "isLogin", "0"));
        // The help link inside the error dialog opens the BantuanLogin screen.
        dialog.findViewById(R.id.txtBantuanLogin).performClick();
        assertEquals(BantuanLogin.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuRunsItsChecksOnceAndLogoutClearsSession() throws Exception {
        TestSession.login("danru");
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        // The three checks run asynchronously when the menu opens, so the test waits for all three
        // flags. The assertion below fails the test if the wait timed out.
        waitUntil(() -> AppController.getHasCheckTenantInfo() && AppController.getHasCheckPanic()
                && AppController.getHasCheckAllCountNotification());
        assertTrue(AppController.getHasCheckTenantInfo() && AppController.getHasCheckPanic()
                && AppController.getHasCheckAllCountNotification());
        assertEquals("PT Calvito Jasa Pengamanan", AppController.getUserProfile().getSuccess().getTenant().getName());

        menu.findViewById(R.id.btnLogout).performClick();
        // Logout asks for confirmation first, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = waitForStart(menu, 10_000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default is "" here, so the check passes only if logout explicitly writes "0".
        assertEquals("0", AppUtil.getSetting(menu, "isLogin", ""));
        assertNull(AppController.getUserProfile().getSuccess());
        // The check flags are cleared so that the next session's menu runs the checks again.
        assertTrue(!AppController.getHasCheckTenantInfo() && !AppController.getHasCheckPanic());
    }
}
