/*
 * Gson model of the login answer, read-only after parsing, carrying the user list, the report
 * address and the choice lists.
 */
package com.norvavel.develop.transport.data.pojo.http.pojo;

import com.google.gson.annotations.SerializedName;
import com.norvavel.develop.transport.data.pojo.UserPojo;

import java.util.List;

/**
 * Answer of a login (and of checkUserToken). Only the first son user is used; an empty list means
 * the account has no user of this app.
 */
public class LoginResult {
  /**
   * Null as well as empty when the JSON lacks the key, so callers check both before taking the
   * first user.
   */
  @SerializedName("sonUserList")
  private List<UserPojo> mSonUserList;
  /**
   * Base address of the beacon reports (ApiPath.DATA_UPLOAD).
   */
  @SerializedName("reportTaskUrl")
  private String mReportTaskUrl;
  @SerializedName("dataTypeList")
  private List<DataItemType> mDataTypeList;

  public List<UserPojo> getSonUserList() {
    return mSonUserList;
  }

  public String getReportTaskUrl() {
    return mReportTaskUrl;
  }

  public List<DataItemType> getDataTypeList() {
    return mDataTypeList;
  }
}
