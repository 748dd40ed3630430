/*
 * Starts with only a local path; mRemoteUrl stays null until setRemoteUrl is called, so a null url
 * marks a photo not yet uploaded.
 */
package com.norvavel.develop.transport.data.pojo.task;

/**
 * A task photo: the file on the phone and, once uploaded, its address on the server. The local
 * path "add" marks the add-photo placeholder.
 */
public class ImageFile {
  private String mLocalPath;
  private String mRemoteUrl;

  public ImageFile(String localPath) {
    mLocalPath = localPath;
  }

  public String getLocalPath() {
    return mLocalPath;
  }

  public String getRemoteUrl() {
    return mRemoteUrl;
  }

  public void setRemoteUrl(String remoteUrl) {
    mRemoteUrl = remoteUrl;
  }
}
