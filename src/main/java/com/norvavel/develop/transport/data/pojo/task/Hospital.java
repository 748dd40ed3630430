/*
 * Gson model of an organisation with an org id and a name, both read-only after parsing.
 */
package com.norvavel.develop.transport.data.pojo.task;

import com.google.gson.annotations.SerializedName;

/**
 * A hospital (organisation); its orgId limits the patrol positions offered for binding.
 */
public class Hospital {
  @SerializedName("orgId")
  private String mOrgId;
  @SerializedName("name")
  private String mName;

  public String getOrgId() {
    return mOrgId;
  }

  public String getName() {
    return mName;
  }
}
