package com.norvavel.develop.transport.data.pojo.room;

/**
 * A seat (room) of an area; its id is the seat id a task is created with.
 */
public class Room extends PickerItem {
}
