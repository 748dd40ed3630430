package com.norvavel.develop.transport.data.pojo;

import com.google.gson.annotations.SerializedName;
import com.norvavel.develop.transport.data.pojo.room.IPickerData;

/**
 * A patrol position a Bluetooth device can be bound to. select is a picker flag, not from JSON.
 */
public class BindingLocation implements IPickerData {
  @SerializedName("id")
  private String mId;
  @SerializedName("name")
  private String mName;
  private transient boolean mSelect;

  @Override
  public String getID() {
    return mId;
  }

  @Override
  public String getName() {
    return mName;
  }

  @Override
  public boolean isSelect() {
    return mSelect;
  }

  @Override
  public void setSelect(boolean select) {
    mSelect = select;
  }
}
