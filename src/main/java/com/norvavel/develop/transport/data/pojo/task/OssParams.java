/*
 * Gson model of the upload target from getOssValidate; FileUploadHelper joins these strings as
 * they are, with no separator added, so dir must carry its own.
 */
package com.norvavel.develop.transport.data.pojo.task;

import com.google.gson.annotations.SerializedName;

/**
 * Where a file is uploaded: it goes to host + dir + file name, and is then read from
 * urlPrefix + dir + file name.
 */
public class OssParams {
  @SerializedName("host")
  private String mHost;
  @SerializedName("dir")
  private String mDir;
  @SerializedName("urlPrefix")
  private String mUrlPrefix;

  public String getHost() {
    return mHost;
  }

  public String getDir() {
    return mDir;
  }

  public String getUrlPrefix() {
    return mUrlPrefix;
  }
}
