/*
 * Follows a dispatcher through the Bluetooth settings. The mine tab opens the list of bound
 * beacons, a row opens its binding, unbinding removes a device on the server, and the add button
 * opens DeviceBindingActivity. There, bind refuses with a toast until a scanned device, a type and
 * a location are all chosen. The scan reuses BluetoothScanServiceTest's clock and fake beacons,
 * and the last check reads the binding record the server stored.
 */
package com.norvavel.develop.logic.view.bluetoothsetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvavel.develop.TestEnv;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.bluetooth.BluetoothScanService;
import com.norvavel.develop.logic.bluetooth.BluetoothScanServiceTest;
import com.norvavel.develop.logic.view.homepage.MainActivity;
import com.norvavel.develop.stubserver.PlatformServer;
import com.norvavel.develop.stubserver.Seed;
import com.norvavel.develop.transport.data.pojo.DeviceBindingBean;
import com.norvavel.develop.transport.data.pojo.bluetoothpojo.BluetoothRefreshEvent;
import com.norvavel.develop.transport.utils.rxbus.RxBus;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
    @BeforeClass
    public static void startServer() {
        TestEnv.server();
    }

    @After
    public void resetRx() {
        TestEnv.closeScreens();
        RxJavaPlugins.reset();
    }

    private static View row(RecyclerView list, int position) {
        // 100 ms of looper time first runs posted adapter updates and pending layouts before the
        // holder is looked up; a missing holder throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Chooses a row of the open picker and confirms it. */
    private static void pick(int position) {
        // The picker is the newest popup window Robolectric recorded, so it must have just been
        // opened by the screen under test.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(picker.findViewById(R.id.rv_area), position).performClick();
        // The row's click is handled before confirm reads the selection.
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.btn_confirm).performClick();
    }

    /** The scan finds beacon 3 (rows come in 2 s windows); it is chosen on the binding screen. */
    private static void scanAndChoose(TestScheduler clock, DeviceBindingActivity binding) {
        BluetoothScanServiceTest.beacon("C8:FD:19:00:00:03", "Beacon-03", "TRANSPORTBEACON3", -70);
        // Advancing exactly one window delivers the found beacon; the wait then covers its hop to
        // the main thread and into the list.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        RecyclerView scanned = binding.findViewById(R.id.rv_devices);
        TestEnv.waitFor("scanned beacon", () -> scanned.getAdapter().getItemCount() == 1);
        row(scanned, 0).performClick();
        // Lets the choice reach tv_device before the caller reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void dispatcherUnbindsAndBindsBeacons() {
        PlatformServer server = TestEnv.server();
        TestScheduler clock = BluetoothScanServiceTest.bluetoothClock();
        MainActivity mainActivity = TestEnv.openMain("dispatcher");
        // As in the scan tests, the service the login started is created by hand, so the fake
        // beacons reach the app.
        Robolectric.buildService(BluetoothScanService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();

        mainActivity.findViewById(R.id.rb_mine).performClick();
        mainActivity.findViewById(R.id.ll_bluetooth_setting).performClick();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class,
                shadowOf(mainActivity).getNextStartedActivity()).setup().get();
        RecyclerView devices = list.findViewById(R.id.rv_device);
        // The test expects two bound devices from the server's seed, and the list fills once the
        // server answers.
        TestEnv.waitFor("bound devices", () -> devices.getAdapter().getItemCount() == 2);
        assertEquals("中心医院", ((TextView) list.findViewById(R.id.tv_hospital)).getText().toString());
        row(devices, 0).performClick();
        // The row's click passes its device as a serializable extra; its id, location id and
        // location name are checked against the first seeded device.
        DeviceBindingBean bound = (DeviceBindingBean) shadowOf(list).getNextStartedActivity()
                .getSerializableExtra(DeviceBindingActivity.EXTRA_DEVICE);
        assertEquals("d1 pp1 门诊一楼大厅", bound.getMid() + " " + bound.getLocationID() + " " + bound.getLocationName());

        // Unbinding the second row must shrink both the list and the server's bound devices to
        // one.
        row(devices, 1).findViewById(R.id.btn_unbind).performClick();
        TestEnv.waitFor("unbound device gone", () -> devices.getAdapter().getItemCount() == 1);
        assertEquals(1, server.seed.boundDevices.size());

        list.findViewById(R.id.btn_add).performClick();
        DeviceBindingActivity binding = Robolectric.buildActivity(DeviceBindingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View bind = binding.findViewById(R.id.btn_bind);
        // With nothing chosen, bind must only show a toast; each later click checks for the next
        // missing field in order: device, then type, then location.
        bind.performClick();
        assertEquals(binding.getString(R.string.please_select_device), TestEnv.latestToast());

        scanAndChoose(clock, binding);
        TextView device = binding.findViewById(R.id.tv_device);
        assertEquals("Beacon-03", device.getText().toString());
        // After a refresh (a beacon rewritten) the screen shows the new, empty choice
        RxBus.getInstance().send(new BluetoothRefreshEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("", device.getText().toString());
        // The beacon is scanned and chosen again before the type check, because the refresh
        // cleared the choice.
        scanAndChoose(clock, binding);
        bind.performClick();
        assertEquals(binding.getString(R.string.please_select_type), TestEnv.latestToast());

        binding.findViewById(R.id.tv_bind_type).performClick();
        // The first type in the picker; the final check expects it stored as type 1.
        pick(0);
        bind.performClick();
        assertEquals(binding.getString(R.string.please_select_location), TestEnv.latestToast());

        binding.findViewById(R.id.edt_location).performClick();
        // The second location, which the final check expects stored as pp2.
        pick(1);
        bind.performClick();
        // isFinishing turns true once the server has accepted the binding and the screen has
        // closed.
        TestEnv.waitFor("binding done", binding::isFinishing);
        // The new binding is appended after the device left by the unbind, so it sits at index 1.
        Seed.BoundDevice added = server.seed.boundDevices.get(1);
        assertEquals("C8:FD:19:00:00:03 Beacon-03 TRANSPORTBEACON3 1 pp2",
                added.address + " " + added.deviceName + " " + added.deviceUuid + " " + added.type + " " + added.positionId);
    }
}
