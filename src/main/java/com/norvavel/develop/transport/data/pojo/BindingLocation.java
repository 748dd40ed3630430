package com.norvavel.develop.transport.data.pojo;

import com.norvavel.develop.transport.data.pojo.room.PickerItem;

/**
 * A patrol position a Bluetooth device can be bound to.
 */
public class BindingLocation extends PickerItem {
}
