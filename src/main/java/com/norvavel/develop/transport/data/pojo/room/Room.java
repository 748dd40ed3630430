package com.norvavel.develop.transport.data.pojo.room;

import com.google.gson.annotations.SerializedName;

/**
 * A seat (room) of an area; its id is the seat id a task is created with. select is a picker flag, not from JSON.
 */
public class Room implements IPickerData {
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
