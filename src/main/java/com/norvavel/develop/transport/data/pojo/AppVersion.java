/*
 * Gson model of the version check answer; its fields are filled from JSON by key and have no
 * setters.
 */
package com.norvavel.develop.transport.data.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The server's current app version and where its installer can be downloaded.
 */
public class AppVersion {
  @SerializedName("sVersion")
  private int mSVersion;
  @SerializedName("filePath")
  private String mFilePath;

  public int getSVersion() {
    return mSVersion;
  }

  public String getFilePath() {
    return mFilePath;
  }
}
