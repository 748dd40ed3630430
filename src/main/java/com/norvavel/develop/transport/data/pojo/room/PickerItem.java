/*
 * Base of Area, Room, DataItem and BindingLocation: Gson fills id and name, and the subclasses add
 * nothing but a distinct type.
 */
package com.norvavel.develop.transport.data.pojo.room;

import com.google.gson.annotations.SerializedName;

/**
 * An id and a name to pick in the wheel views. select is a picker flag, not from JSON.
 */
public class PickerItem implements IPickerData {
  @SerializedName("id")
  private String mId;
  @SerializedName("name")
  private String mName;
  /**
   * transient, so Gson skips it and every parsed item starts unselected.
   */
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
