/*
 * Gson model of a two-level list: groups, each with a name and its people, matching the group and
 * child rows of an expandable list.
 */
package com.norvavel.develop.transport.data.pojo.task;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The people a task can be dispatched to, in named groups (one group per row of an expandable
 * list).
 */
public class ExecutePeople {
  @SerializedName("groups")
  private List<Group> mGroups;

  public List<Group> getGroups() {
    return mGroups;
  }

  /**
   * Either list may be null when its key is missing from the JSON.
   */
  public static class Group {
    @SerializedName("name")
    private String mName;
    @SerializedName("people")
    private List<People> mPeople;

    public String getName() {
      return mName;
    }

    public List<People> getPeople() {
      return mPeople;
    }
  }

  public static class People {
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
}
