/*
 * Wraps the default BluetoothAdapter for LE discovery, device configuration and reporting. scan
 * and cancelScan only start or stop BluetoothScanService, which calls scanInService and
 * cancelScanInService. Those hold a partial wake lock while a legacy LE scan filtered by
 * SERVICE_UUID runs. Each scan result becomes a TransportBluetoothDevice pushed into two subjects.
 * One feed is buffered for a preference-set period, deduplicated and uploaded by reportTasks when
 * the switch, user and distance checks pass; the other is buffered for two seconds and posted on
 * RxBus. connect writes a name and then a UUID to the device, disconnects and restarts scanning.
 */
package com.norvavel.develop.logic.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.utils.rxutils.SchedulersCompat;
import com.norvavel.develop.transport.data.pojo.GlobalData;
import com.norvavel.develop.transport.data.pojo.TransportBluetoothDevice;
import com.norvavel.develop.transport.data.pojo.UserPojo;
import com.norvavel.develop.transport.data.pojo.bluetoothpojo.BluetoothRefreshEvent;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.remote.BluetoothHttpService;
import com.norvavel.develop.transport.utils.HexUtils;
import com.norvavel.develop.transport.utils.rxbus.RxBus;

import io.reactivex.subjects.PublishSubject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 蓝牙设备 管理类
 */

public class TransportBluetoothManager {
    private ScanCallback mCallback;
    /**
     * Kept so that stopLeScan receives the same callback instance that startLeScan got; it is
     * replaced on each new scan.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    // 服务UUID
    public static final String SERVICE_UUID = "00001803-494c-4f47-4943-544543480000";
    // 特征UUID
    public static final String WRITE_UUID = "00001805-494c-4f47-4943-544543480000";
    // 制造商id
    public static final int MANUFACTURER_ID = 0x4c;
    // 编辑名称的前缀
    public static final byte EDIT_NAME_PREFIX = 0x0011;
    /**
     * Both prefixes become byte 0 of a write payload, and onCharacteristicWrite reads byte 0 back
     * to tell the name write from the UUID write.
     */
    public static final byte EDIT_UUID_PREFIX = 0x0012;
    private Context mContext;
    private BluetoothAdapter mAdapter;
    /**
     * Holds only the latest scan result and is overwritten on every callback.
     */
    private TransportBluetoothDevice mTranDevice;

    private PublishSubject<TransportBluetoothDevice> mDevicePublishSubject = PublishSubject.create();
    private PublishSubject<TransportBluetoothDevice> mDeviceScanSubject = PublishSubject.create();
    private BluetoothHttpService mBluetoothHttpService;
    private PowerManager.WakeLock mWakeLock;
    private SharedPreferences mSharedPreferences;
    private GlobalData mGlobalData;
    /**
     * Stops scanInService from starting a second scan and wake lock; cancelScanInService clears
     * it.
     */
    private boolean mScanning;
    /**
     * new Handler() binds to the constructing thread's Looper, so the manager must be built on a
     * Looper thread, and the delayed steps in connect run there.
     */
    private Handler mHandler;

    public TransportBluetoothManager(Context context,
                                     BluetoothHttpService bluetoothHttpService,
                                     GlobalData globalData,
                                     SharedPreferences sharedPreferences) {

        mContext = context;
        mBluetoothHttpService = bluetoothHttpService;
        mGlobalData = globalData;
        mSharedPreferences = sharedPreferences;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mHandler = new Handler();
        // The buffer period is read from preferences only here, so a later change to "time" does
        // not affect this instance.
        subscribeDevices();
    }

    /**
     * 判断当前手机是否支持蓝牙，如果返回false，应该提示用户，当前手机不支持蓝牙
     *
     * @return true 支持，false 不支持
     */
    public boolean isSupport() {
        // Needs an adapter and API 18, the level at which the LE scan and GATT calls below are
        // available.
        return mAdapter != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2);
    }

    public boolean isSupportWithTip() {
        boolean support = isSupport();
        if (!support) {
            ToastUtils.showShort(R.string.logic_device_unsupport_bluetooth);
        }
        return support;
    }

    /**
     * 判断当前蓝牙是否打开
     *
     * @return true 打开，false 没有打开
     */
    public boolean isEnable() {
        return isSupport() && mAdapter.isEnabled();
    }

    /**
     * 打开蓝牙
     */
    public boolean open() {
        // enable() reports only that turning on has begun; the adapter may still be off on return.
        return isSupport() && mAdapter.enable();
    }

    public void openWithNotify(Activity activity, int requestCode) {
        // The user answers in a system dialog, and the result reaches the activity's
        // onActivityResult with requestCode.
        Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enabler, requestCode);
    }

    /**
     * 关闭蓝牙
     */
    public boolean close() {
        return isSupport() && mAdapter.disable();
    }

    /**
     * 连接设备
     *
     * @param device
     */
    public void connect(@NonNull BluetoothDevice device, String name, String uuid) {

        // Below API 18 nothing happens and no callback ever fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            device.connectGatt(mContext, false, new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                    // 判断是否连接成功
                    // 连接成功
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        if (newState == BluetoothProfile.STATE_CONNECTED) {
                            ToastUtils.showShort(R.string.connect_success);
                            gatt.discoverServices();
                            // 从服务器断开连接
                        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                            // Tells RxBus listeners that the device disconnected, then frees the
                            // client.
                            RxBus.getInstance().send(new BluetoothRefreshEvent());
                            gatt.close();
                        }
                    } else {
                        gatt.close();
                    }
                }

                // 服务发现后先写入名称
                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    // Step one writes EDIT_NAME_PREFIX followed by the bytes of the name after
                    // HexUtils.stringToHex.
                    byte[] data = getValueBytes(EDIT_NAME_PREFIX, HexUtils.stringToHex(name));
                    serviceDiscover(gatt, status, data);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt gatt,
                                                  BluetoothGattCharacteristic characteristic, int status) {
                    super.onCharacteristicWrite(gatt, characteristic, status);
                    byte[] data = characteristic.getValue();
                    // A failed write is ignored, so the sequence stops without notice.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        if (data != null && data.length > 0) {
                            if (data[0] == EDIT_NAME_PREFIX) {
                                ToastUtils.showShort("名称写入成功");
                                // Step two runs 3 s later on mHandler and writes EDIT_UUID_PREFIX
                                // plus uuid. uuid goes straight to getValueBytes, so it must
                                // already be a hex string.
                                mHandler.postDelayed(() -> {
                                    byte[] uData = getValueBytes(EDIT_UUID_PREFIX, uuid);
                                    serviceDiscover(gatt, status, uData);
                                }, 3000);
                            } else if (data[0] == EDIT_UUID_PREFIX) {
                                ToastUtils.showShort("UUID写入成功");
                                // Step three disconnects, which later reaches the
                                // STATE_DISCONNECTED branch. cancelScanInService clears mScanning,
                                // so the delayed scanInService starts a fresh scan one second
                                // later.
                                gatt.disconnect();
                                cancelScanInService();
                                mHandler.postDelayed(() -> scanInService(), 1000);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Puts a one-byte command in front of the bytes parsed from content. For example, if the parse
     * yields 2 bytes, the result has 3 bytes: head at index 0 and the parsed bytes at 1 and 2.
     */
    private byte[] getValueBytes(byte head, String content) {
        byte[] bytes = HexUtils.hexStringToByteArray(content);
        byte[] data = new byte[bytes.length + 1];
        data[0] = head;
        System.arraycopy(bytes, 0, data, 1, bytes.length);
        return data;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void serviceDiscover(BluetoothGatt gatt, int status, byte[] data) {
        // If the status is not success or the service is absent, nothing is written and nothing is
        // reported.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BluetoothGattService service = gatt.getService(UUID.fromString(SERVICE_UUID));
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(WRITE_UUID));
                characteristic.setValue(data);
                // A false result means the write was not started; the outcome of a started write
                // arrives later in onCharacteristicWrite.
                boolean value = gatt.writeCharacteristic(characteristic);
                if (!value) {
                    ToastUtils.showShort("写入失败");
                }
            }
        }
    }

    public void cancelScan() {
        // Stops only when the adapter is supported and enabled. Stopping the service makes its
        // onDestroy call cancelScanInService.
        if (isEnable() && isSupport()) {
            Intent intent = new Intent(mContext, BluetoothScanService.class);
            mContext.stopService(intent);
        }
    }

    /**
     * Releases and clears the wake lock taken in scanInService; the null check makes repeat calls
     * harmless.
     */
    public void onDestroy() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    public void scan() {
        // 如果蓝牙没有打开，先调用开启
        if (!isEnable()) {
            open();
        }
        if (isSupport()) {
            Intent intent = new Intent(mContext, BluetoothScanService.class);
            // From Android 8.0 the service is started with startForegroundService, and
            // BluetoothScanService then calls startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mContext.startForegroundService(intent);
            } else {
                mContext.startService(intent);
            }
        }
    }

    void cancelScanInService() {
        mScanning = false;
        mAdapter.stopLeScan(mLeScanCallback);
        onDestroy();
    }

    void scanInService() {
        if (!mScanning) {
            // 保活的wakelock
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            // A new wake lock is taken on each scan start and released through onDestroy by
            // cancelScanInService.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TransportBluetoothManager
                    .class.getName());
            mWakeLock.acquire();
            // 在6.0以上版本需要判断位置权限，有无权限应该由调用方判断
            mLeScanCallback = (device, rssi, scanRecord) -> {
                // Records shorter than 30 bytes are dropped, so index 29 and bytes 9 to 24 always
                // exist below.
                if (scanRecord == null || scanRecord.length < 30) {
                    return;
                }
                // Java bytes are signed, so values 0x80 to 0xFF become -128 to -1 here.
                int battPower = scanRecord[29];
                byte[] uuidByte = new byte[16];
                // Sixteen bytes, offsets 9 through 24, form the uuid bytes.
                System.arraycopy(scanRecord, 9, uuidByte, 0, 16);

                getDevice(device, rssi, uuidByte, String.valueOf(battPower));

            };
            // Only devices advertising SERVICE_UUID reach the callback.
            mAdapter.startLeScan(new UUID[]{UUID.fromString(SERVICE_UUID)}, mLeScanCallback);
            mScanning = true;
        }
    }

    public boolean isScanning() {
        return mScanning;
    }

    private void getDevice(BluetoothDevice device, int rssi, byte[] uuidByte, String battPower) {
        // 创建TransportBluetoothDevice，并将BluetoothDevice赋值给它
        mTranDevice = new TransportBluetoothDevice();
        mTranDevice.setDevice(device);
        mTranDevice.setPower(battPower);
        mTranDevice.setRssi(rssi);
        mTranDevice.setScanRecord(uuidByte);
        String uuid = "";
        try {
            // The bytes go to hex and then through hexString2String; if
            // UnsupportedEncodingException is thrown, uuid stays empty.
            uuid = HexUtils.hexString2String(HexUtils.bytesToHex(uuidByte));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mTranDevice.setUuid(uuid);
        // The same object goes to both pipelines.
        mDevicePublishSubject.onNext(mTranDevice);
        mDeviceScanSubject.onNext(mTranDevice);
    }


    private void subscribeDevices() {
        // The preference gives the window in seconds and defaults to "10"; unparsable text such as
        // "abc" falls back to 2.
        String timeStr = mSharedPreferences.getString("time", "10");
        int time = 2;
        try {
            time = Integer.parseInt(timeStr);
        } catch (NumberFormatException e) {
        }
        // Each window gathers every result from that period, and the whole list is handed over
        // when the window ends.
        mDevicePublishSubject.buffer(time, TimeUnit.SECONDS)
                .subscribe(transportBluetoothDevices -> {
                    List<TransportBluetoothDevice> tempList = new ArrayList<>();
                    for (TransportBluetoothDevice device : transportBluetoothDevices) {
                        // Deduplication uses TransportBluetoothDevice.equals and works within one
                        // window only, so a device seen across several windows is reported once
                        // per window.
                        if (!tempList.contains(device)) {
                            reportTasks(device);
                            tempList.add(device);
                        }
                    }
                });

        // Fixed two-second window: each distinct device is posted to RxBus at most once per
        // window.
        mDeviceScanSubject.buffer(2, TimeUnit.SECONDS)
                .subscribe(transportBluetoothDevices -> {
                    List<TransportBluetoothDevice> tempList = new ArrayList<>();
                    for (TransportBluetoothDevice device : transportBluetoothDevices) {
                        if (!tempList.contains(device)) {
                            RxBus.getInstance().send(device);
                            tempList.add(device);
                        }
                    }
                });
    }

    private void reportTasks(TransportBluetoothDevice device) {
        // 如果不满足条件，直接不走上传
        String appId = getReportAppId(device);
        // null means the switch, user or distance check failed, so nothing is uploaded.
        if (appId == null) {
            return;
        } else {
            LogUtils.e(device.getDevice());
        }
        // taskId is always sent empty.
        RequestParams params = new RequestParams.Builder()
                .addParam("requestType", "reportTask")
                .addDataParam("taskId", "")
                .addDataParam("deviceUuid", device.getUuid())
                .addDataParam("appId", appId)
                .build();

        // The response is discarded; a failed report is only logged.
        mBluetoothHttpService.reportTasks(params.getParams())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(result -> { }, LogUtils::e);
    }

    private String getReportAppId(TransportBluetoothDevice device) {
        // The "switch" preference defaults to true; false turns off all reporting.
        boolean isOpen = mSharedPreferences.getBoolean("switch", true);
        if (!isOpen) {
            return null;
        }
        UserPojo userPojo = mGlobalData.getUser().getUser();
        String appId = "";
        String roleType = "";
        if (userPojo != null) {
            appId = String.valueOf(userPojo.getAppId());
            roleType = userPojo.getRoleType();
        }

        // Reporting needs a non-empty appId and role type "3".
        if (TextUtils.isEmpty(appId) || !"3".equals(roleType)) {
            return null;
        }

        // 距离判定
        String distanceStr = mSharedPreferences.getString("distinct", "2");
        int rssi = device.getRssi();
        // Estimates distance as 10^((|rssi| - 59) / 20). For example, rssi -59 gives 1, -65 gives
        // 10^0.3, about 2.0, and -79 gives 10^1 = 10.
        double distance = Math.pow(10.0, (Math.abs(rssi) - 59) / 20.0F);
        double maxDistance = 0.2;
        try {
            // The "distinct" preference defaults to "2", and unparsable text falls back to 0.2.
            // With the default, rssi -65 (about 1.995) is reported and -79 (10) is not.
            maxDistance = Double.parseDouble(distanceStr);
        } catch (NumberFormatException e) {
        }
        if (distance > maxDistance) {
            appId = null;
        }
        return appId;
    }
}
