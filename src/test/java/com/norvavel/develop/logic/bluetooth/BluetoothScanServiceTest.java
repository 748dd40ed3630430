/*
 * Drives the Bluetooth scan service against the platform server. bluetoothClock swaps the
 * computation scheduler for a TestScheduler, so report windows close only when a test advances it.
 * beacon feeds fake LE advertisements to the scan callback the app registered. Each test logs in,
 * creates the service, sends beacons, advances the clock, and compares the deviceUuid of each
 * report the server received after a remembered index. @After removes the scheduler hooks, which
 * would otherwise stay in the static RxJavaPlugins for later tests. DeviceListActivityTest reuses
 * bluetoothClock and beacon.
 */
package com.norvavel.develop.logic.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.view.homepage.SettingActivity;
import com.norvavel.develop.stubserver.PlatformServer;
import com.norvavel.develop.transport.data.remote.ApiPath;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothScanServiceTest {
    @BeforeClass
    public static void startServer() {
        // This runs before the first test's application exists, so the app reads the server's
        // address from the start.
        TestEnv.server();
    }

    @After
    public void resetRx() {
        // Closes the opened main screens first, then removes every scheduler and error hook the
        // test installed.
        TestEnv.closeScreens();
        RxJavaPlugins.reset();
    }

    /**
     * Time of the manager's windows follows the returned clock; requests run at once on the caller's
     * thread. Call before the app's graph makes the Bluetooth manager.
     */
    public static TestScheduler bluetoothClock() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler requested after this is the one TestScheduler, so timers on
        // it fire only inside advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Trampoline runs io work on the calling thread, so an upload finishes inside
        // advanceTimeBy and server.reports can be read right after it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return clock;
    }

    /**
     * A beacon advertising the 16-character uuid, seen at rssi by the LE scan the app registered.
     */
    public static void beacon(String address, String name, String uuid, int rssi) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        byte[] record = new byte[30];
        // The 16 ASCII bytes of uuid fill offsets 9 to 24 of the 30-byte record; a uuid shorter
        // than 16 characters makes arraycopy throw.
        System.arraycopy(uuid.getBytes(StandardCharsets.US_ASCII), 0, record, 9, 16);
        record[29] = 80;
        // getSingleLeScanCallback fails unless exactly one LE scan callback is registered, so
        // every sighting also checks that the app started exactly one scan.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, rssi, record);
    }

    private static List<String> reportedUuids(PlatformServer server, int from) {
        List<String> uuids = new ArrayList<>();
        for (int i = from; i < server.reports.size(); i++) {
            // Each report must be an object whose data object holds deviceUuid; a report without
            // them throws and fails the test.
            uuids.add(server.reports.get(i).getAsJsonObject("data").get("deviceUuid").getAsString());
        }
        return uuids;
    }

    @Test
    public void receiverReportsNearBeaconOncePerWindowUnlessSwitchedOff() {
        PlatformServer server = TestEnv.server();
        TestScheduler clock = bluetoothClock();
        TestEnv.openMain("receiver");
        // Robolectric only records the service intent the login started, so the test checks its
        // target and creates the service from it by hand.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BluetoothScanService.class.getName(), scan.getComponent().getClassName());
        Robolectric.buildService(BluetoothScanService.class, scan).create();
        // Earlier tests in the JVM may already have left reports on the shared server, so only
        // reports past this index count.
        int before = server.reports.size();

        // Beacon 1 is seen twice and beacon 2 once at a much weaker rssi; after one 10 s window
        // only beacon 1 is expected, and only once.
        beacon("C8:FD:19:00:00:01", "Beacon-01", "TRANSPORTBEACON1", -60);
        beacon("C8:FD:19:00:00:02", "Beacon-02", "TRANSPORTBEACON2", -90);
        beacon("C8:FD:19:00:00:01", "Beacon-01", "TRANSPORTBEACON1", -61);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("TRANSPORTBEACON1"), reportedUuids(server, before));
        assertEquals("2", server.reports.get(before).getAsJsonObject("data").get("appId").getAsString());

        // A new window reports the same beacon again, so the count reaches 2.
        beacon("C8:FD:19:00:00:01", "Beacon-01", "TRANSPORTBEACON1", -60);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(2, reportedUuids(server, before).size());

        // A report that fails (no server at the upload address) is dropped without an error.
        List<Throwable> errors = new ArrayList<>();
        // Errors that reach no subscriber go to this handler, so an empty list shows that the
        // failed upload was absorbed inside the app's own chain.
        RxJavaPlugins.setErrorHandler(errors::add);
        String upload = ApiPath.DATA_UPLOAD;
        // Only the upload address is changed, and finally restores it so later steps post to the
        // server again.
        ApiPath.DATA_UPLOAD = "http://127.0.0.1:1/data-upload-rest/";
        try {
            beacon("C8:FD:19:00:00:01", "Beacon-01", "TRANSPORTBEACON1", -60);
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            // Idling the main looper runs anything the failure posted there before the checks.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ApiPath.DATA_UPLOAD = upload;
        }
        assertEquals(new ArrayList<Throwable>(), errors);
        assertEquals(2, reportedUuids(server, before).size());

        // Clicking the switch and committing in SettingActivity is expected to stop the reports:
        // the beacon seen afterwards leaves the count at 2.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.v_switch).performClick();
        setting.findViewById(R.id.btn_commit).performClick();
        beacon("C8:FD:19:00:00:01", "Beacon-01", "TRANSPORTBEACON1", -60);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(2, reportedUuids(server, before).size());
    }

    @Test
    public void distanceAndWindowRules() {
        PlatformServer server = TestEnv.server();
        TestScheduler clock = bluetoothClock();
        TestEnv.login("receiver2", "123456");
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("transport", Context.MODE_PRIVATE);
        // A window of 3 is stored under SP_KEY_TIME before the service starts; the clock steps
        // below show that it is taken as 3 seconds.
        preferences.edit().putString(SettingActivity.SP_KEY_TIME, "3").commit();
        // Unlike the first test, the service is created without an intent.
        Robolectric.buildService(BluetoothScanService.class).create();
        int before = server.reports.size();

        // Default distance 2: rssi -65 is 2.0 m away, -66 is 2.2 m; each device once a window.
        beacon("C8:FD:19:00:01:01", "Beacon-A", "NEARBEACON000001", -65);
        beacon("C8:FD:19:00:01:02", "Beacon-B", "FARBEACON0000002", -66);
        // C at -50 is stronger than A's -65, so it is near enough too; A's second sighting at -64
        // adds no second report.
        beacon("C8:FD:19:00:01:03", "Beacon-C", "NEARBEACON000003", -50);
        beacon("C8:FD:19:00:01:01", "Beacon-A", "NEARBEACON000001", -64);
        // After 2 s nothing is sent yet; the third second closes the 3 s window, and A and C are
        // reported in the order first seen.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertEquals(0, reportedUuids(server, before).size());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("NEARBEACON000001", "NEARBEACON000003"), reportedUuids(server, before));

        // The distance is read at each report: "3" (the 5 m choice) takes 2.2 m but not 3.2 m (rssi -69).
        preferences.edit().putString(SettingActivity.SP_KEY_DISTANCE, SettingActivity.DISTANCE_5).commit();
        beacon("C8:FD:19:00:01:02", "Beacon-B", "FARBEACON0000002", -66);
        beacon("C8:FD:19:00:01:04", "Beacon-D", "FARBEACON0000004", -69);
        // Only B's report is new; the list still holds every report since the remembered index,
        // with B after the earlier two.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("NEARBEACON000001", "NEARBEACON000003", "FARBEACON0000002"),
                reportedUuids(server, before));
    }
}
