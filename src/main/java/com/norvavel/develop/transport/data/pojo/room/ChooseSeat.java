/*
 * Seat model used both by Gson parsing and by code that builds entries by hand through the
 * constructor.
 */
package com.norvavel.develop.transport.data.pojo.room;

import com.google.gson.annotations.SerializedName;

/**
 * A seat offered when creating a task, from the common seats of a task type or the area/room
 * picker. Seat id "-1" is the "more" entry. select is a UI flag, not from JSON.
 */
public class ChooseSeat {
  @SerializedName("seatId")
  private String mSeatId;
  @SerializedName("seatName")
  private String mName;
  /**
   * transient, so Gson neither reads nor writes it and a parsed seat starts unselected.
   */
  private transient boolean mSelect;

  /**
   * Makes a seat without JSON; select starts false.
   */
  public ChooseSeat(String id, String name) {
    mSeatId = id;
    mName = name;
  }

  public String getSeatId() {
    return mSeatId;
  }

  public String getName() {
    return mName;
  }

  public boolean isSelect() {
    return mSelect;
  }

  public void setSelect(boolean select) {
    mSelect = select;
  }
}
