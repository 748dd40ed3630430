package com.norvavel.develop.transport.data.pojo.http.pojo;

import com.google.gson.annotations.SerializedName;
import com.norvavel.develop.transport.data.pojo.room.IPickerData;

/**
 * One choice of a DataItemType. select is a picker flag, not from JSON.
 */
public class DataItem implements IPickerData {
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
