/*
 * Gson model of one user in the login JSON; each field maps to a JSON key through @SerializedName
 * and is read-only after parsing.
 */
package com.norvavel.develop.transport.data.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One user of a login answer (LoginResult.sonUserList). appId 2 gets the native homepage chosen by
 * roleType ("1" dispatcher, "2" creator, "3" receiver); any other appId opens url in a web page.
 */
public class UserPojo {
  @SerializedName("name")
  private String mName;
  @SerializedName("token")
  private String mToken;
  /**
   * Base address of the ServiceAPI calls made after login (ApiPath.COMMON_URL).
   */
  @SerializedName("requestUrl")
  private String mRequestUrl;
  @SerializedName("url")
  private String mUrl;
  /**
   * Defaults to 0 when the JSON has no appId, which falls in the web-page case, not the native
   * one.
   */
  @SerializedName("appId")
  private int mAppId;
  /**
   * Kept as text, so role checks compare strings such as "1", not numbers.
   */
  @SerializedName("roleType")
  private String mRoleType;
  @SerializedName("headImgUrl")
  private String mHeadImgUrl;

  public String getName() {
    return mName;
  }

  public String getToken() {
    return mToken;
  }

  public String getRequestUrl() {
    return mRequestUrl;
  }

  public String getUrl() {
    return mUrl;
  }

  public int getAppId() {
    return mAppId;
  }

  public String getRoleType() {
    return mRoleType;
  }

  public String getHeadImgUrl() {
    return mHeadImgUrl;
  }
}
