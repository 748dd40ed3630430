/*
 * Gson model of one paged answer, generic over the record type; subclasses such as
 * DeviceBindLocationResult fix T.
 */
package com.norvavel.develop.transport.data.pojo.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of records; isEnd tells that no page follows.
 */
public class HttpPageResult<T> {
  @SerializedName("records")
  private List<T> mRecords;
  /**
   * A missing isEnd reads as false.
   */
  @SerializedName("isEnd")
  private boolean mEnd;

  public List<T> getRecords() {
    return mRecords;
  }

  public boolean isEnd() {
    return mEnd;
  }
}
