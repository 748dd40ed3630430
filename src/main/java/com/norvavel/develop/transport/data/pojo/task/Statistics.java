/*
 * Gson model of one statistics row, read-only after parsing.
 */
package com.norvavel.develop.transport.data.pojo.task;

import com.google.gson.annotations.SerializedName;

/**
 * Task counts under one label (a task type): how many tasks, how many done, and the done rate as
 * shown text (e.g. "50%").
 */
public class Statistics {
  @SerializedName("name")
  private String mName;
  @SerializedName("taskNum")
  private int mTaskNum;
  @SerializedName("doneNum")
  private int mDoneNum;
  /**
   * Arrives as ready text and is not computed here from taskNum and doneNum; missing counts parse
   * as 0.
   */
  @SerializedName("doneRate")
  private String mDoneRate;

  public String getName() {
    return mName;
  }

  public int getTaskNum() {
    return mTaskNum;
  }

  public int getDoneNum() {
    return mDoneNum;
  }

  public String getDoneRate() {
    return mDoneRate;
  }
}
