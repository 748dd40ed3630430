/*
 * Holds JVM-wide state that outlives each test's Robolectric application: one PlatformServer, and
 * the main-screen controllers opened during a test. A test class calls server() in @BeforeClass.
 * Its tests then log in or open the main screen, drive the app and wait with waitFor, and call
 * closeScreens() in @After so no screen from an earlier test keeps reacting. openMain builds on
 * login: it takes the intent the login screen started and builds MainActivity from it.
 */
package com.norvavel.develop;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.view.homepage.MainActivity;
import com.norvavel.develop.logic.view.users.CreateTaskLoginActivity;
import com.norvavel.develop.stubserver.PlatformServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests share: the platform stand-in (one per test JVM, ApiPath.URL pointed at it), waiting
 * for the app's network answers, logging in through the login screen, and reading toasts.
 */
public final class TestEnv {
    /**
     * Started lazily and never stopped, so every test class in the JVM shares one server and its
     * data.
     */
    private static PlatformServer sServer;
    /**
     * Controllers built by openMain, kept until closeScreens tears them down.
     */
    private static final List<ActivityController<MainActivity>> OPENED = new ArrayList<>();

    private TestEnv() {
    }

    /**
     * Call before the app first touches ApiPath (in @BeforeClass), since ApiPath.URL is read once.
     */
    public static synchronized PlatformServer server() {
        if (sServer == null) {
            sServer = PlatformServer.start(0);
            // platform.url gets the server's base URL plus center-rest/; it is set only on the
            // first start, together with the server it names.
            System.setProperty("platform.url", sServer.baseUrl() + "center-rest/");
        }
        return sServer;
    }

    /**
     * Runs the main looper until the condition holds; the app's requests answer on io threads.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A fixed 10-second budget in wall-clock time, because the answers arrive on real io
        // threads, not on the paused looper's clock.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling runs whatever the io threads posted back to the main thread, so the condition
            // then sees its effect.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition failed, so a condition that turns
            // true at the deadline still passes.
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before failing, so the test runner can still see
                // it.
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /**
     * The text of the newest toast (utilcode's toasts carry it in their own view), or null.
     */
    public static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with its own view carries the text in that view's android.R.id.message; the
        // result is null if that view has none.
        if (toast.getView() != null) {
            TextView message = toast.getView().findViewById(android.R.id.message);
            return message == null ? null : message.getText().toString();
        }
        // Plain toasts have no view, and Robolectric's shadow records their text instead.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Drops the screens that earlier steps started, so the next one started is the one looked at.
     */
    public static void clearStartedScreens() {
        // Each call removes one queued started-activity intent, so the empty loop drains the whole
        // queue.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /**
     * Logs in through the launcher's login screen and waits until it has opened the next screen.
     */
    public static CreateTaskLoginActivity login(String account, String password) {
        // Makes sure the server and platform.url exist before the login screen first makes a
        // request.
        server();
        clearStartedScreens();
        CreateTaskLoginActivity activity = Robolectric.buildActivity(CreateTaskLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_username)).setText(account);
        ((EditText) activity.findViewById(R.id.edt_pwd)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // Only peeks, so the started intent stays queued for openMain to take.
        waitFor("login of " + account, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    /**
     * Logs in and builds the main screen that the login starts. Call closeScreens() after the test:
     * the static RxBus outlives the test's application.
     */
    public static MainActivity openMain(String account) {
        // getNextStartedActivity takes the intent the login left queued, so MainActivity is built
        // with exactly the extras the login screen put on it.
        Intent intent = shadowOf(login(account, "123456")).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    public static void closeScreens() {
        // Pausing, stopping and destroying in that order runs each screen's teardown before the
        // next test starts.
        OPENED.forEach(controller -> controller.pause().stop().destroy());
        OPENED.clear();
    }
}
