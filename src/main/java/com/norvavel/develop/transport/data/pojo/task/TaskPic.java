/*
 * Gson fills the single field from the JSON key url; nothing sets it afterwards.
 */
package com.norvavel.develop.transport.data.pojo.task;

import com.google.gson.annotations.SerializedName;

/**
 * A photo attached to a task.
 */
public class TaskPic {
  @SerializedName("url")
  private String mUrl;

  public String getUrl() {
    return mUrl;
  }
}
