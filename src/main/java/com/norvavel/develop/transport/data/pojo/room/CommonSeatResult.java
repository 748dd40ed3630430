/*
 * Gson model with two seat lists read by getters; either list is null when the answer lacks its
 * key, so callers check before iterating.
 */
package com.norvavel.develop.transport.data.pojo.room;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The common start and end seats of a task type (getTaskClassSeat).
 */
public class CommonSeatResult {
  @SerializedName("startSeatList")
  private List<ChooseSeat> mStartSeatList;
  @SerializedName("endSeatList")
  private List<ChooseSeat> mEndSeatList;

  public List<ChooseSeat> getStartSeatList() {
    return mStartSeatList;
  }

  public List<ChooseSeat> getEndSeatList() {
    return mEndSeatList;
  }
}
