/*
 * Lets the same picker code handle any PickerItem subclass, such as Area, Room or DataItem.
 */
package com.norvavel.develop.transport.data.pojo.room;

/**
 * An entry of the wheel pickers: an id, a name to show, and whether it is chosen.
 */
public interface IPickerData {
  String getID();

  String getName();

  boolean isSelect();

  void setSelect(boolean select);
}
