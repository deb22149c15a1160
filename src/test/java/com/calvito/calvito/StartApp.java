/*
 * Walks the app from SplashScreen to MainMenu under Robolectric, with native graphics and a fixed
 * 360x760 dp screen. It then opens each menu entry and writes a PNG of every screen it reaches.
 * Screens only advance when an activity starts another: waitForStart pumps the main looper and
 * polls the shadow for the next Intent, and follow checks that Intent's class and builds the
 * activity. idle lets late asynchronous work finish before save draws the window. The account
 * comes from the "user" system property with TestSession.PASSWORD.
 */
package com.calvito.calvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.calvito.backend.Backend;
import com.calvito.calvito.Login.Activity.LoginActivity;
import com.calvito.calvito.Login.Activity.SplashScreen;
import com.calvito.calvito.Menu.Activity.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start command (README): runs the app under Robolectric from its launcher, SplashScreen,
 * against the backend stand-in, signs in with the seed account, reaches MainMenu and saves a PNG
 * of each screen to target/screens/. Not part of `mvn test`; run it with
 * `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp {

    /**
     * The path is relative to the working directory, and the folder is created on the first save.
     */
    static final File SCREENS = new File("target/screens");

    @Test
    public void run() throws Exception {
        Backend.ensureStarted();
        // Set with -Duser=<name>. The default is an account the other tests also sign in with.
        String user = System.getProperty("user", "danru");
        // the user allows what LoginActivity asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);

        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().windowFocusChanged(true).get();
        save(splash, "01-splash");
        // The splash screen moves on by starting LoginActivity, and that start is waited for for
        // up to five seconds.
        Activity login = follow(splash, LoginActivity.class, 5_000);
        ((EditText) login.findViewById(R.id.txtUsername)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(TestSession.PASSWORD);
        save(login, "02-login");
        login.findViewById(R.id.btnLogin).performClick();
        // Signing in goes through the backend before the menu starts, so it gets a longer bound of
        // 20 seconds.
        Activity menu = follow(login, MainMenu.class, 20_000);
        // Idling lets menu content that loads after the first frame appear before the screenshot.
        idle(2_000);
        save(menu, "03-main-menu");
        visitMenuEntries(menu);
        System.out.println("screens saved in " + SCREENS.getAbsolutePath());
    }

    /** Opens every screen the menu offers (each button but logout) and saves it. */
    static void visitMenuEntries(Activity menu) throws InterruptedException {
        ViewGroup list = menu.findViewById(R.id.menuList);
        // Numbering continues after the first three files, so the first menu screen is saved as
        // 04.
        int n = 4;
        for (int i = 0; i < list.getChildCount(); i++) {
            View entry = list.getChildAt(i);
            // Non-button children are skipped, and so is logout, since it would end the session
            // and leave the menu.
            if (!(entry instanceof Button) || entry.getId() == R.id.btnLogout) continue;
            entry.performClick();
            Intent next = waitForStart(menu, 5_000);
            // Entries that start nothing within five seconds, or start an Intent with no
            // component, produce no screenshot.
            if (next == null || next.getComponent() == null) continue;
            try {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity shown = Robolectric.buildActivity(screen, next).setup().windowFocusChanged(true).get();
                idle(1_000);
                save(shown, String.format("%02d-%s", n++, screen.getSimpleName()));
            } catch (Exception | LinkageError e) {
                System.out.println("could not show " + next.getComponent().getClassName() + ": " + e);
            }
        }
    }

    /** Runs the main looper until `from` starts an activity, checks its class and starts it. */
    static Activity follow(Activity from, Class<? extends Activity> expected, long timeoutMs) throws InterruptedException {
        Intent next = waitForStart(from, timeoutMs);
        assertNotNull("no screen after " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().windowFocusChanged(true).get();
    }

    static Intent waitForStart(Activity from, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // idleFor advances the looper clock by 100 ms so delayed posts can fire. The real-time
            // deadline and sleep give background threads time to post their results. Returns null
            // if nothing starts before the deadline.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Runs only the tasks already due, without moving the looper clock; the sleep gives
            // background work time to post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Draws the activity's window into target/screens/<name>.png. */
    static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window that has not been laid out has width or height 0, which createBitmap rejects;
        // Math.max keeps the bitmap at least 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
