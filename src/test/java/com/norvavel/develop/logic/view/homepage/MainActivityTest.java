/*
 * Checks the main screen: which homepage fragment each login gets, the Mine tab switch, the
 * redirect to login when nobody is logged in, the version check and update download, and the
 * location, Bluetooth and back-key prompts. Tests share one server, so any seed change is put back
 * in a finally block.
 */
package com.norvavel.develop.logic.view.homepage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.bluetooth.BluetoothScanService;
import com.norvavel.develop.logic.utils.DownloadUtils;
import com.norvavel.develop.logic.view.users.CreateTaskLoginActivity;
import com.norvavel.develop.logic.view.users.MineFragment;
import com.norvavel.develop.stubserver.PlatformServer;
import com.norvavel.develop.transport.utils.rxbus.RxBus;
import com.norvavel.develop.transport.utils.rxbus.event.RefreshListEvent;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Homepages {

    /**
     * Looks up the fragment added under the tag; null if there is none.
     */
    private static Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void homepageFollowsAppIdAndRoleBesideTheMineTab() {
        assertTrue(tab(open("dispatcher"), "homepage") instanceof DispatchHomepageFragment);
        assertTrue(tab(open("creator"), "homepage") instanceof CreateTaskHomepageFragment);
        assertTrue(tab(open("receiver"), "homepage") instanceof GetTaskHomepageFragment);

        MainActivity web = open("webuser");
        assertTrue(tab(web, "homepage") instanceof WebviewFragment);
        // A list reload asked for elsewhere finds no list here.
        List<Throwable> errors = new ArrayList<>();
        // Errors raised inside Rx chains go to this list instead of the default handler; the reset
        // in finally keeps the handler from reaching other tests.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            RxBus.getInstance().send(new RefreshListEvent());
        } finally {
            RxJavaPlugins.reset();
        }
        // An empty error list means the event, sent with no task list on screen, raised nothing.
        assertEquals(new ArrayList<Throwable>(), errors);
        WebView page = web.findViewById(R.id.web_view);
        assertEquals(TestEnv.server().baseUrl() + "files/web/index.html", shadowOf(page).getLastLoadedUrl());

        assertTrue(tab(web, "mine").isHidden());
        web.findViewById(R.id.rb_mine).performClick();
        // The wait covers both sides of the switch: Mine shown and the homepage hidden.
        TestEnv.waitFor("Mine tab", () -> !tab(web, "mine").isHidden() && tab(web, "homepage").isHidden());
        assertTrue(tab(web, "mine") instanceof MineFragment);
    }

    @Test
    public void withoutALoggedInUserTheLoginScreenOpensInstead() {
        // Built straight from its class with no login done, the main screen finishes itself and
        // starts the login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(CreateTaskLoginActivity.class.getName(), started(main));
    }

    private static long versionsAsked(PlatformServer server) {
        // Counts getVersion calls by the path suffix of each logged request.
        return server.requests.stream().filter(r -> r.get("path").getAsString().endsWith("api/getVersion")).count();
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersionAndConfirmDownloadsAndInstalls() throws Exception {
        PlatformServer server = TestEnv.server();
        // The installed build (14) and an older one (13) are not offered.
        for (int version : new int[] {14, 13}) {
            server.seed.appVersion = version;
            // Taking the count before the login lets the wait see this screen's own version
            // request rather than an earlier one.
            long asked = versionsAsked(server);
            open("creator");
            TestEnv.waitFor("version asked", () -> versionsAsked(server) > asked);
            // The sleep gives the version answer time to arrive; the latest dialog must still be
            // the ProgressDialog, meaning no update dialog was shown.
            Thread.sleep(300);
            TestEnv.waitFor("version answer handled", () -> true);
            assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        }

        // Version 15 is newer than the installed one; the finally puts 14 back even if the dialog
        // never appears.
        server.seed.appVersion = 15;
        try {
            open("creator");
            TestEnv.waitFor("update dialog", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        } finally {
            server.seed.appVersion = 14;
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_version_ask),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Each getNextStartedActivity call consumes an intent, so the loop drains the
        // application's queue until it meets the package-archive type that an install request
        // carries.
        TestEnv.waitFor("install", () -> {
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if ("application/vnd.android.package-archive".equals(started.getType())) {
                    return true;
                }
            }
            return false;
        });
        File apk = new File(DownloadUtils.getDownloadFile(server.baseUrl() + "files/app/transport.apk"));
        // The downloaded file must match the server's bytes exactly.
        assertArrayEquals(server.files.get("app/transport.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void locationIsAskedForBluetoothSwitchedOnAndScanningAndBackAsksBeforeLeaving() {
        // With GPS off, the receiver's screen opens a location-off dialog before asking for
        // Bluetooth.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = open("receiver");
        assertEquals("定位未开启", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Intent enable = shadowOf(main).getNextStartedActivity();
        assertEquals("android.bluetooth.adapter.action.REQUEST_ENABLE", enable.getAction());
        // Returning RESULT_OK for the enable request starts BluetoothScanService.
        shadowOf(main).receiveResult(enable, Activity.RESULT_OK, null);
        assertEquals(BluetoothScanService.class.getName(),
                shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());

        // onKeyDown returns true, so the back key is consumed and a confirm-exit dialog is shown
        // instead of leaving.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出吗？", shadowOf(dialog).getMessage().toString());
        // The create button stays hidden for the receiver account.
        assertEquals(View.GONE, main.findViewById(R.id.btn_create_task).getVisibility());
    }
}
