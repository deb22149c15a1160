package com.calvito.calvito;

import com.calvito.backend.Backend;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.LoginService.UserModel;
import com.calvito.calvito.ModelService.Regu.ListRegu.ListRegu;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: signs a seed account in through the backend stand-in and stores the session the
 * way LoginActivity does (profile, isLogin "1", the group list), so screen tests start behind login.
 */
public final class TestSession {

    public static final String PASSWORD = "calvito123";

    private TestSession() {
    }

    /** Signs in as the seed user and returns the stored profile. */
    public static UserModel login(String username) {
        Backend.ensureStarted();
        try {
            APIInterfacesRest api = APIClient.getClient().create(APIInterfacesRest.class);
            UserModel user = api.getLogin(username, PASSWORD, "").execute().body();
            if (user == null || user.getStatusCode() != 200) throw new IllegalStateException("sign-in failed for " + username);
            AppController.setUserProfile(user);
            AppUtil.setSetting(AppController.getAppContext(), "isLogin", "1");
            ListRegu regu = APIClient.getClientWithApi(user.getSuccess().getToken()).create(APIInterfacesRest.class)
                    .getMyListRegu().execute().body();
            if (regu != null) AppController.setListRegu(regu);
            return user;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Holds back the answers of that GET route: open runs, and once the route is asked and the
     * other answers have come, leave runs; then the held answers come and the main looper runs a
     * while, so a screen that still acts on them after it was left fails here.
     */
    public static void leaveBeforeAnswer(String path, Runnable open, Runnable leave) {
        Backend backend = Backend.ensureStarted();
        Backend.Handler route = backend.route("GET", path);
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        backend.get(path, ctx -> {
            asked.countDown();
            answer.await(10, TimeUnit.SECONDS);
            return route.handle(ctx);
        });
        try {
            open.run();
            await(() -> asked.getCount() == 0);
            idle(20);
            leave.run();
        } finally {
            answer.countDown();
            backend.get(path, route);
        }
        idle(40);
    }

    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the condition holds (REST answers and Firebase events arrive on it), about 5 s at most. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
