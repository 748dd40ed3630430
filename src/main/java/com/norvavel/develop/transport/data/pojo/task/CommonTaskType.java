/*
 * Gson model of a task type with only an id and a name, read-only after parsing.
 */
package com.norvavel.develop.transport.data.pojo.task;

import com.google.gson.annotations.SerializedName;

/**
 * A task type: one of the common types on the creator's homepage, or a child of a TaskTypeResult.
 */
public class CommonTaskType {
  @SerializedName("id")
  private String mId;
  @SerializedName("name")
  private String mName;

  public String getId() {
    return mId;
  }

  public String getName() {
    return mName;
  }
}
