/*
 * Gson model of one task as the server describes it: its type, remarks, start and end seats both
 * as text and as Seat lists, timing fields, logs, pictures, urge count and voice recording.
 * Accessors only copy fields, except getStatusStr, which hands the numeric status to CommonUtils
 * for display text. Several numbers differ in type from the matching TaskItem fields, so values
 * cannot be passed between the two models without conversion.
 */
package com.norvavel.develop.transport.data.pojo.task;

import com.google.gson.annotations.SerializedName;
import com.norvavel.develop.transport.utils.CommonUtils;

import java.util.List;

public class Task {

  /**
   * The JSON type key fills mType, while taskClassId fills mTypeID; the two are separate values.
   */
  @SerializedName("type")
  private String mType;
  @SerializedName("remarks")
  private String mRemarks;
  @SerializedName("urgeTime")
  private String mUrgeTime;
  @SerializedName("className")
  private String mClassName;
  /**
   * Seat names as one string, kept alongside the structured mEndSeatList.
   */
  @SerializedName("endSeat")
  private String mEndSeat;
  @SerializedName("endSeatList")
  private List<Seat> mEndSeatList;
  @SerializedName("executorName")
  private String mExecutorName;
  @SerializedName("launchTime")
  private String mLaunchTime;
  /**
   * Primitive int here but a String in TaskItem; a missing key leaves 0.
   */
  @SerializedName("overtime")
  private int mOvertime;
  @SerializedName("startSeat")
  private String mStartSeat;
  @SerializedName("startSeatList")
  private List<Seat> mStartSeatList;
  /**
   * A missing status leaves 0, which getStatusStr still passes to CommonUtils.
   */
  @SerializedName("status")
  private int mStatus;
  @SerializedName("taskCode")
  private String mTaskCode;
  @SerializedName("taskId")
  private String mTaskId;
  /**
   * Lists stay null, not empty, when the JSON omits them; check before iterating.
   */
  @SerializedName("taskLogList")
  private List<TaskLogList> mTaskLogList;
  @SerializedName("taskPicList")
  private List<TaskPic> mTaskPicList;
  /**
   * Boxed Long, so null when absent; unboxing the result of getTaskType into a long would then
   * throw NullPointerException. TaskItem holds the same key as int.
   */
  @SerializedName("taskType")
  private Long mTaskType;
  /**
   * Also boxed and nullable, unlike TaskItem's int urgeNum.
   */
  @SerializedName("urgeNum")
  private Long mUrgeNum;
  @SerializedName("voiceAnalysis")
  private String mVoiceAnalysis;
  @SerializedName("voiceUrl")
  private String mVoiceUrl;
  @SerializedName("taskClassId")
  private String mTypeID;

  public String getType() {
    return mType;
  }

  public void setType(String type) {
    mType = type;
  }

  public String getRemarks() {
    return mRemarks;
  }

  public void setRemarks(String remarks) {
    mRemarks = remarks;
  }

  public String getUrgeTime() {
    return mUrgeTime;
  }

  public void setUrgeTime(String urgeTime) {
    mUrgeTime = urgeTime;
  }

  public String getClassName() {
    return mClassName;
  }

  public void setClassName(String className) {
    mClassName = className;
  }

  public String getEndSeat() {
    return mEndSeat;
  }

  public String getExecutorName() {
    return mExecutorName;
  }

  public void setExecutorName(String executorName) {
    mExecutorName = executorName;
  }

  public void setEndSeat(String endSeat) {
    mEndSeat = endSeat;
  }

  public List<Seat> getEndSeatList() {
    return mEndSeatList;
  }

  public void setEndSeatList(List<Seat> endSeatList) {
    mEndSeatList = endSeatList;
  }

  public String getLaunchTime() {
    return mLaunchTime;
  }

  public void setLaunchTime(String launchTime) {
    mLaunchTime = launchTime;
  }

  public int getOvertime() {
    return mOvertime;
  }

  public void setOvertime(int overtime) {
    mOvertime = overtime;
  }

  public String getStartSeat() {
    return mStartSeat;
  }

  public void setStartSeat(String startSeat) {
    mStartSeat = startSeat;
  }

  public List<Seat> getStartSeatList() {
    return mStartSeatList;
  }

  public void setStartSeatList(List<Seat> startSeatList) {
    mStartSeatList = startSeatList;
  }

  public String getStatusStr() {
    // Derived on each call rather than stored, so it follows setStatus at once.
    return CommonUtils.getTaskStatusString(mStatus);
  }

  public int getStatus() {
    return mStatus;
  }

  public void setStatus(int status) {
    mStatus = status;
  }

  public String getTaskCode() {
    return mTaskCode;
  }

  public void setTaskCode(String taskCode) {
    mTaskCode = taskCode;
  }

  public String getTaskId() {
    return mTaskId;
  }

  public void setTaskId(String taskId) {
    mTaskId = taskId;
  }

  public List<TaskLogList> getTaskLogList() {
    return mTaskLogList;
  }

  public void setTaskLogList(List<TaskLogList> taskLogList) {
    mTaskLogList = taskLogList;
  }

  public List<TaskPic> getTaskPicList() {
    return mTaskPicList;
  }

  public void setTaskPicList(List<TaskPic> taskPicList) {
    mTaskPicList = taskPicList;
  }

  public Long getTaskType() {
    return mTaskType;
  }

  public void setTaskType(Long taskType) {
    mTaskType = taskType;
  }

  public Long getUrgeNum() {
    return mUrgeNum;
  }

  public void setUrgeNum(Long urgeNum) {
    mUrgeNum = urgeNum;
  }

  public String getVoiceAnalysis() {
    return mVoiceAnalysis;
  }

  public void setVoiceAnalysis(String voiceAnalysis) {
    mVoiceAnalysis = voiceAnalysis;
  }

  public String getVoiceUrl() {
    return mVoiceUrl;
  }

  public void setVoiceUrl(String voiceUrl) {
    mVoiceUrl = voiceUrl;
  }

  public String getTypeID() {
    // Returns the taskClassId value, not the one from getType.
    return mTypeID;
  }

  public void setTypeID(String typeID) {
    mTypeID = typeID;
  }
}
