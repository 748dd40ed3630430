/*
 * Gson-mapped seat of a task, read into the start and end seat lists.
 */
package com.norvavel.develop.transport.data.pojo.task;

import com.google.gson.annotations.SerializedName;

public class Seat {
  /**
   * The JSON key seatName fills mDepaName, so getDepaName returns the seat name that TaskItem
   * looks up inside its seat strings.
   */
  @SerializedName("seatName")
  private String mDepaName;
  @SerializedName("seatId")
  private String mSeatId;
  /**
   * A boxed Long, so it is null when the key is absent and unboxing it then throws.
   */
  @SerializedName("status")
  private Long mStatus;
  @SerializedName("taskId")
  private String mTaskId;
  @SerializedName("taskSeatId")
  private String mTaskSeatId;
  /**
   * A missing type leaves 0; TaskItem colors only seats whose type is 2.
   */
  @SerializedName("type")
  private int mType;

  public String getDepaName() {
    return mDepaName;
  }

  public void setDepaName(String mDepaName) {
    this.mDepaName = mDepaName;
  }

  public String getSeatId() {
    return mSeatId;
  }

  public void setSeatId(String mSeatId) {
    this.mSeatId = mSeatId;
  }

  public Long getStatus() {
    return mStatus;
  }

  public void setStatus(Long mStatus) {
    this.mStatus = mStatus;
  }

  public String getTaskId() {
    return mTaskId;
  }

  public void setTaskId(String mTaskId) {
    this.mTaskId = mTaskId;
  }

  public String getTaskSeatId() {
    return mTaskSeatId;
  }

  public void setTaskSeatId(String mTaskSeatId) {
    this.mTaskSeatId = mTaskSeatId;
  }

  public int getType() {
    return mType;
  }

  public void setType(int mType) {
    this.mType = mType;
  }
}
