package com.norvavel.develop.transport.data.pojo.http.pojo;

import com.norvavel.develop.transport.data.pojo.room.PickerItem;

/**
 * One choice of a DataItemType.
 */
public class DataItem extends PickerItem {
}
