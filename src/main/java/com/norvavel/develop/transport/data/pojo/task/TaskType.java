/*
 * Keeps a task type's id and name behind plain setters. copy builds a new instance from a
 * CommonTaskType by taking over only those two values, so nothing else of that object travels
 * along when this one is serialized into an intent.
 */
package com.norvavel.develop.transport.data.pojo.task;

import java.io.Serializable;

/**
 * The type a task is created with. Serializable so that it can be handed to the create-task
 * screen in an intent.
 */
public class TaskType implements Serializable {
  private String mId;
  private String mName;

  public static TaskType copy(CommonTaskType commonTaskType) {
    TaskType taskType = new TaskType();
    taskType.setId(commonTaskType.getId());
    taskType.setName(commonTaskType.getName());
    return taskType;
  }

  public String getId() {
    return mId;
  }

  public void setId(String id) {
    mId = id;
  }

  public String getName() {
    return mName;
  }

  public void setName(String name) {
    mName = name;
  }
}
