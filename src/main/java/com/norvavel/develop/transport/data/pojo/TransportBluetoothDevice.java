/*
 * Mutable holder of one Bluetooth scan result, filled through setters. equals and hashCode depend
 * only on the wrapped device's address, so setDevice changes the identity while other fields such
 * as rssi or power never take part.
 */
package com.norvavel.develop.transport.data.pojo;

import android.bluetooth.BluetoothDevice;

/**
 * One scan result: the device with its battery power, signal strength and beacon UUID. Two
 * results are equal when their devices have the same address, so a list holds a device once.
 */
public class TransportBluetoothDevice {
  private BluetoothDevice mDevice;
  private String mPower;
  private int mRssi;
  private byte[] mScanRecord;
  private String mUuid;
  private boolean mSelect;

  public BluetoothDevice getDevice() {
    return mDevice;
  }

  public void setDevice(BluetoothDevice device) {
    mDevice = device;
  }

  public String getPower() {
    return mPower;
  }

  public void setPower(String power) {
    mPower = power;
  }

  public int getRssi() {
    return mRssi;
  }

  public void setRssi(int rssi) {
    mRssi = rssi;
  }

  public void setScanRecord(byte[] scanRecord) {
    mScanRecord = scanRecord;
  }

  public String getUuid() {
    return mUuid;
  }

  public void setUuid(String uuid) {
    mUuid = uuid;
  }

  public boolean isSelect() {
    return mSelect;
  }

  /**
   * select is not part of equality, so ticking a device does not change which list entry matches
   * it.
   */
  public void setSelect(boolean select) {
    mSelect = select;
  }

  /**
   * Null when no device is set; equals and hashCode then treat all such results as the same one.
   */
  private String getAddress() {
    return mDevice == null ? null : mDevice.getAddress();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TransportBluetoothDevice)) {
      return false;
    }
    String address = getAddress();
    String otherAddress = ((TransportBluetoothDevice) o).getAddress();
    // Example: two results for address "AA:BB" with rssi -50 and -70 are equal and share one hash
    // code.
    return address == null ? otherAddress == null : address.equals(otherAddress);
  }

  @Override
  public int hashCode() {
    // Consistent with equals: equal addresses give equal hashes, and a result with no address
    // gives 0.
    String address = getAddress();
    return address == null ? 0 : address.hashCode();
  }
}
