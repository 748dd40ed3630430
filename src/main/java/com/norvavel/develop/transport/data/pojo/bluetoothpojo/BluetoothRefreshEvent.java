package com.norvavel.develop.transport.data.pojo.bluetoothpojo;

/**
 * RxBus event: a device was written and dropped, so the scanned device list starts again.
 */
public class BluetoothRefreshEvent {
}
