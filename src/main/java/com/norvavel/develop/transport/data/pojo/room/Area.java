package com.norvavel.develop.transport.data.pojo.room;

/**
 * A building or area whose seats (rooms) are listed by getTaskSeatPage with its id as seatCode.
 */
public class Area extends PickerItem {
}
