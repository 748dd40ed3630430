/*
 * Gson model of one named choice list; its key tells one list from another, and its items are
 * PickerItem entries for the wheel pickers.
 */
package com.norvavel.develop.transport.data.pojo.http.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A named list of choices, e.g. key "TAG_TYPE" for the types a Bluetooth device can be bound as.
 */
public class DataItemType {
  @SerializedName("dataTypeKey")
  private String mDataTypeKey;
  @SerializedName("dataItemList")
  private List<DataItem> mDataItemList;

  public String getDataTypeKey() {
    return mDataTypeKey;
  }

  public List<DataItem> getDataItemList() {
    return mDataItemList;
  }
}
