/*
 * Gson model of one page of bound devices: records and isEnd come from HttpPageResult, and each
 * record is a BindLocation with read-only fields filled by key.
 */
package com.norvavel.develop.transport.data.pojo.http.result;

import com.google.gson.annotations.SerializedName;
import com.norvavel.develop.transport.data.pojo.http.HttpPageResult;

/**
 * One page of the Bluetooth devices bound to patrol positions (getBindDevicePage).
 */
public class DeviceBindLocationResult extends HttpPageResult<DeviceBindLocationResult.BindLocation> {
  /**
   * A bound device: id is the binding's id (sent back as mid to change it), title the position,
   * patrolposId the position's id.
   */
  public static class BindLocation {
    @SerializedName("id")
    private String mId;
    /**
     * Only text from the server; nothing here links it to a scanned TransportBluetoothDevice,
     * whose equality goes by address.
     */
    @SerializedName("deviceName")
    private String mDeviceName;
    @SerializedName("type")
    private String mType;
    @SerializedName("typeName")
    private String mTypeName;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("roomName")
    private String mRoomName;
    @SerializedName("patrolposId")
    private String mPatrolposId;

    public String getId() {
      return mId;
    }

    public String getDeviceName() {
      return mDeviceName;
    }

    public String getType() {
      return mType;
    }

    public String getTypeName() {
      return mTypeName;
    }

    public String getTitle() {
      return mTitle;
    }

    public String getRoomName() {
      return mRoomName;
    }

    public String getPatrolposId() {
      return mPatrolposId;
    }
  }
}
