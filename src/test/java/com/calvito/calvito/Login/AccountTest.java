/*
 * Drives the change-password and forgotten-password screens in Robolectric against the local test
 * backend. Each outcome is confirmed by signing in through the app's own Retrofit client. Every
 * test starts and ends with a backend reset, so changed passwords do not carry over to later test
 * classes. The screens answer asynchronously, so waitUntil pumps the main looper until a finish or
 * a toast appears. The assertions that follow then judge the result.
 */
package com.calvito.calvito.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.calvito.backend.Backend;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Login.Activity.ChangePasswordActivity;
import com.calvito.calvito.Login.Activity.LoginActivity;
import com.calvito.calvito.Login.Activity.LupaPasswordActivity;
import com.calvito.calvito.Login.Activity.LupaPasswordPage2Activity;
import com.calvito.calvito.ModelService.LoginService.UserModel;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Change password, and the two-step forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The shared test backend. Its store is read directly to fetch the mailed reset code.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.ensureStarted();
        backend.reset();
    }

    /** Passwords back to the seed ones for the test classes that follow. */
    @After
    public void tearDown() {
        backend.reset();
    }

    /**
     * Gives up silently after 10 seconds instead of failing, leaving each test's own assertions to
     * report the problem. idleFor moves the looper clock forward 50 ms, so posts that were delayed
     * also run.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Gives 0 when Retrofit returns no body, which is the case for a refused sign-in. Otherwise it
     * returns the status code inside the answer, which is 200 on success.
     */
    private static int signIn(String user, String password) throws Exception {
        UserModel m = APIClient.getClient().create(APIInterfacesRest.class).getLogin(user, password, "").execute().body();
        return m == null ? 0 : m.getStatusCode();
    }

    /**
     * Types the new password into both the new and the confirmation fields, so the confirmation
     * always matches. It returns as soon as Send is tapped, without waiting for the reply.
     */
    private ChangePasswordActivity changePassword(String old, String next) {
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, R.id.txtPasswordLama, old);
        type(a, R.id.txtPasswordBaru, next);
        type(a, R.id.txtKonfirmasi, next);
        a.findViewById(R.id.btnKirim).performClick();
        return a;
    }

    @Test
    public void changedPasswordSignsIn() throws Exception {
        TestSession.login("anggota");
        // On success the screen is expected to finish and show the toast. The new password then
        // signs in with 200, and the seed password gives 0.
        ChangePasswordActivity a = changePassword(TestSession.PASSWORD, "rahasia99");
        waitUntil(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals("Password berhasil dirubah", ShadowToast.getTextOfLatestToast());
        assertEquals(200, signIn("anggota", "rahasia99"));
        assertEquals(0, signIn("anggota", TestSession.PASSWORD));
    }

    @Test
    public void wrongOldPasswordShowsServerMessage() throws Exception {
        TestSession.login("anggota");
        // A wrong old password is expected to show the server's message and keep the screen open.
        // The seed password must still sign in.
        ChangePasswordActivity a = changePassword("bukan-ini", "rahasia99");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Password lama salah", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(200, signIn("anggota", TestSession.PASSWORD));
    }

    @Test
    public void forgottenPasswordIsResetByMailedCode() throws Exception {
        // Step one is expected to finish and start step two with the email as the "email" extra.
        LupaPasswordActivity step1 = Robolectric.buildActivity(LupaPasswordActivity.class).setup().get();
        type(step1, R.id.txtEmail, "danru@calvito.example");
        step1.findViewById(R.id.btnKirim).performClick();
        waitUntil(step1::isFinishing);
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LupaPasswordPage2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("danru@calvito.example", next.getStringExtra("email"));

        String code = null;
        // Keeps the code from the last stored reset row, which is the request just made for this
        // email.
        for (JsonElement r : backend.store("password_resets")) code = r.getAsJsonObject().get("code").getAsString();
        // another guard asking for his code meanwhile leaves this one valid
        LupaPasswordActivity other = Robolectric.buildActivity(LupaPasswordActivity.class).setup().get();
        type(other, R.id.txtEmail, "anggota@calvito.example");
        other.findViewById(R.id.btnKirim).performClick();
        waitUntil(other::isFinishing);
        // Step two is built from the intent that step one started, so it receives the email from
        // that intent.
        LupaPasswordPage2Activity step2 = Robolectric.buildActivity(LupaPasswordPage2Activity.class, next).setup().get();
        type(step2, R.id.txtCode, code);
        type(step2, R.id.txtPasswordBaru, "baru12345");
        type(step2, R.id.txtKonfirmasi, "baru12345");
        step2.findViewById(R.id.btnKirim).performClick();
        // A successful reset shows an AlertDialog. Its positive button should open LoginActivity
        // with FLAG_ACTIVITY_CLEAR_TASK, and the new password should sign in.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(step2).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(200, signIn("danru", "baru12345"));
    }

    @Test
    public void unknownEmailShowsServerMessage() throws Exception {
        LupaPasswordActivity step1 = Robolectric.buildActivity(LupaPasswordActivity.class).setup().get();
        // This address has no account, so the server's message is expected as a toast and step one
        // stays open.
        type(step1, R.id.txtEmail, "siapa@calvito.example");
        step1.findViewById(R.id.btnKirim).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Email tidak terdaftar", ShadowToast.getTextOfLatestToast());
        assertFalse(step1.isFinishing());
    }
}
