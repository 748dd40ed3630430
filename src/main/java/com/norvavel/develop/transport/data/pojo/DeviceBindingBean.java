/*
 * Mutable bean with a getter and a setter per field and no checks, so any field not yet set stays
 * null; being Serializable, everything but the device can travel in an intent extra.
 */
package com.norvavel.develop.transport.data.pojo;

import java.io.Serializable;

/**
 * The choices of the device binding screen: device, type and location. The scanned device is
 * transient, since android.bluetooth.BluetoothDevice is not Serializable; a bean read back from an
 * intent has none and the device has to be chosen again.
 */
public class DeviceBindingBean implements Serializable {
  private transient TransportBluetoothDevice mBluetoothDevice;
  private String mTypeID;
  /**
   * Stored apart from mTypeID; the setters do not keep an id and its name in step, so callers set
   * both.
   */
  private String mTypeName;
  private String mLocationID;
  private String mLocationName;
  private String mRoomName;
  /**
   * Id of an existing binding to change; empty for a new one.
   */
  private String mMid;

  /**
   * Returns null before a device is set, and for a bean that was serialized and read back.
   */
  public TransportBluetoothDevice getBluetoothDevice() {
    return mBluetoothDevice;
  }

  public void setBluetoothDevice(TransportBluetoothDevice bluetoothDevice) {
    mBluetoothDevice = bluetoothDevice;
  }

  public String getTypeID() {
    return mTypeID;
  }

  public void setTypeID(String typeID) {
    mTypeID = typeID;
  }

  public String getTypeName() {
    return mTypeName;
  }

  public void setTypeName(String typeName) {
    mTypeName = typeName;
  }

  public String getLocationID() {
    return mLocationID;
  }

  public void setLocationID(String locationID) {
    mLocationID = locationID;
  }

  public String getLocationName() {
    return mLocationName;
  }

  public void setLocationName(String locationName) {
    mLocationName = locationName;
  }

  public String getRoomName() {
    return mRoomName;
  }

  public void setRoomName(String roomName) {
    mRoomName = roomName;
  }

  public String getMid() {
    return mMid;
  }

  public void setMid(String mid) {
    mMid = mid;
  }
}
