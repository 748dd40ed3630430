/*
 * Gson fills the name and the child types from the keys name and children; getChildren hands back
 * the parsed list itself, which is null when the key was missing.
 */
package com.norvavel.develop.transport.data.pojo.task;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A parent task type with the types a task can be created with under it.
 */
public class TaskTypeResult {
  @SerializedName("name")
  private String mName;
  @SerializedName("children")
  private List<CommonTaskType> mChildren;

  public String getName() {
    return mName;
  }

  public List<CommonTaskType> getChildren() {
    return mChildren;
  }
}
