/*
 * Gson fills both fields from the JSON keys status and recordTime; the record time stays exactly
 * as the text the server sent.
 */
package com.norvavel.develop.transport.data.pojo.task;

import com.google.gson.annotations.SerializedName;

/**
 * One step of a task's history: the status it reached (1 to 10) and when.
 */
public class TaskLogList {
  @SerializedName("status")
  private int mStatus;
  @SerializedName("recordTime")
  private String mRecordTime;

  public int getStatus() {
    return mStatus;
  }

  public String getRecordTime() {
    return mRecordTime;
  }
}
