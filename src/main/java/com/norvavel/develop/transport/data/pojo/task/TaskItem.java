/*
 * Gson model of a task as shown in a list row, extended with state that does not come from the
 * server: whether its voice clip is playing, the local path of the recording, and two styled
 * copies of the seat strings. processSeatStr builds those styled copies from startSeat, endSeat
 * and the two Seat lists, coloring the names of seats whose type is 2, and must run after
 * deserialization before the span getters are read. Status text is derived through CommonUtils.
 */
package com.norvavel.develop.transport.data.pojo.task;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;
import com.norvavel.develop.transport.utils.CommonUtils;

import java.util.List;

public class TaskItem {
  @SerializedName("type")
  private String mType;
  /**
   * Neither span field has a serialized name; both are built by processSeatStr.
   */
  private SpannableStringBuilder mEndSeatSpan;
  private SpannableStringBuilder mStartSeatSpan;
  @SerializedName("finishTime")
  private String finishTime;
  @SerializedName("voiceAnalysis")
  private String voiceAnalysis;
  @SerializedName("acceptTime")
  private String acceptTime;
  @SerializedName("controlTime")
  private String controlTime;
  @SerializedName("executorName")
  private String executorName;
  @SerializedName("className")
  private String className;
  @SerializedName("grabTime")
  private String grabTime;
  @SerializedName("voiceUrl")
  private String voiceUrl;
  @SerializedName("launchTime")
  private String launchTime;
  /**
   * Held as int here though Task uses Long; a missing key leaves 0.
   */
  @SerializedName("taskType")
  private int taskType;
  @SerializedName("startSeat")
  private String startSeat;
  @SerializedName("endSeat")
  private String endSeat;
  @SerializedName("taskCode")
  private String taskCode;
  /**
   * An int here, so a missing urge count reads as 0 rather than null.
   */
  @SerializedName("urgeNum")
  private int urgeNum;
  /**
   * A String here, unlike the int in Task.
   */
  @SerializedName("overtime")
  private String overtime;
  @SerializedName("taskId")
  private String taskId;
  @SerializedName("status")
  private int status;
  @SerializedName("startSeatList")
  private List<Seat> mStartSeatList;
  @SerializedName("endSeatList")
  private List<Seat> mEndSeatList;

  /**
   * Local playback flag, false by default.
   */
  private boolean isPlaying;
  //本地录音地址
  private String voiceLocalPath;

  public String getType() {
    return mType;
  }

  public void setType(String type) {
    mType = type;
  }

  public SpannableStringBuilder getEndSeatSpan() {
    // Null until processSeatStr has run.
    return mEndSeatSpan;
  }

  public SpannableStringBuilder getStartSeatSpan() {
    return mStartSeatSpan;
  }

  public void processSeatStr(){
    // Builds both spans when either is missing; once both exist later calls do nothing, so changes
    // to startSeat or endSeat after the first call are not reflected. Both strings must be
    // non-null, since a SpannableStringBuilder cannot be built from null.
    if(mStartSeatSpan == null || mEndSeatSpan == null) {
      mStartSeatSpan = new SpannableStringBuilder(startSeat);
      // Each span is colored only from its own list and string, so start and end seats never
      // affect each other.
      setSeatColor(mStartSeatList, startSeat, mStartSeatSpan);
      mEndSeatSpan = new SpannableStringBuilder(endSeat);
      setSeatColor(mEndSeatList, endSeat, mEndSeatSpan);
    }
  }

  //type为2的科室名称标为蓝色
  private void setSeatColor(List<Seat> seatList, String seatStr, SpannableStringBuilder seatSpan) {
    // A null list leaves the span as plain text.
    if (seatList != null) {
      for (int i = 0; i < seatList.size(); i++) {
        Seat seat = seatList.get(i);
        // Only the first occurrence of each name is found. Example: for seatStr "Ward A,Ward B"
        // and a type-2 seat named "Ward B", index is 7 and characters 7 up to 13 are colored.
        int index = seatStr.indexOf(seat.getDepaName());
        // The contains check guards setSpan, since index is -1 when the name is absent and a
        // negative start is an invalid span range.
        if (seat.getType() == 2 && seatStr.contains(seat.getDepaName())) {
          // INCLUSIVE_INCLUSIVE lets text inserted at either edge of the name take the same color.
          seatSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#6dacf3")), index, index + seat.getDepaName().length(),
              Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
      }
    }
  }

  public List<Seat> getStartSeatList() {
    return mStartSeatList;
  }

  public void setStartSeatList(List<Seat> startSeatList) {
    mStartSeatList = startSeatList;
  }

  public List<Seat> getEndSeatList() {
    return mEndSeatList;
  }

  public void setEndSeatList(List<Seat> endSeatList) {
    mEndSeatList = endSeatList;
  }

  public boolean isPlaying() {
    return isPlaying;
  }

  public void setPlaying(boolean playing) {
    isPlaying = playing;
  }

  public String getVoiceLocalPath() {
    return voiceLocalPath;
  }

  public void setVoiceLocalPath(String voiceLocalPath) {
    this.voiceLocalPath = voiceLocalPath;
  }

  public void setFinishTime(String finishTime) {
    this.finishTime = finishTime;
  }

  public String getFinishTime() {
    return finishTime;
  }

  public void setVoiceAnalysis(String voiceAnalysis) {
    this.voiceAnalysis = voiceAnalysis;
  }

  public String getVoiceAnalysis() {
    return voiceAnalysis;
  }

  public void setAcceptTime(String acceptTime) {
    this.acceptTime = acceptTime;
  }

  public String getAcceptTime() {
    return acceptTime;
  }

  public void setControlTime(String controlTime) {
    this.controlTime = controlTime;
  }

  public String getControlTime() {
    return controlTime;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getClassName() {
    return className;
  }

  public void setGrabTime(String grabTime) {
    this.grabTime = grabTime;
  }

  public String getGrabTime() {
    return grabTime;
  }

  public void setVoiceUrl(String voiceUrl) {
    this.voiceUrl = voiceUrl;
  }

  public String getVoiceUrl() {
    return voiceUrl;
  }

  public void setLaunchTime(String launchTime) {
    this.launchTime = launchTime;
  }

  public String getLaunchTime() {
    return launchTime;
  }

  public void setTaskType(int taskType) {
    this.taskType = taskType;
  }

  public int getTaskType() {
    return taskType;
  }

  public void setStartSeat(String startSeat) {
    this.startSeat = startSeat;
  }

  public String getStartSeat() {
    return startSeat;
  }

  public void setEndSeat(String endSeat) {
    this.endSeat = endSeat;
  }

  public String getEndSeat() {
    return endSeat;
  }

  public void setTaskCode(String taskCode) {
    this.taskCode = taskCode;
  }

  public String getTaskCode() {
    return taskCode;
  }

  public void setUrgeNum(int urgeNum) {
    this.urgeNum = urgeNum;
  }

  public int getUrgeNum() {
    return urgeNum;
  }

  public void setOvertime(String overtime) {
    this.overtime = overtime;
  }

  public String getOvertime() {
    return overtime;
  }

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  public String getTaskId() {
    return taskId;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getStatusStr() {
    // Computed on each call from the int status through CommonUtils.
    return CommonUtils.getTaskStatusString(status);
  }

  public int getStatus() {
    return status;
  }

  public String getExecutorName() {
    return executorName;
  }

  public void setExecutorName(String executorName) {
    this.executorName = executorName;
  }

  @Override
  public String toString() {
    // Prints the server fields only, leaving out type, executorName, the seat lists, the spans and
    // the local playback state.
    return
        "TaskItem{" +
            "finishTime = '" + finishTime + '\'' +
            ",voiceAnalysis = '" + voiceAnalysis + '\'' +
            ",acceptTime = '" + acceptTime + '\'' +
            ",controlTime = '" + controlTime + '\'' +
            ",className = '" + className + '\'' +
            ",grabTime = '" + grabTime + '\'' +
            ",voiceUrl = '" + voiceUrl + '\'' +
            ",launchTime = '" + launchTime + '\'' +
            ",taskType = '" + taskType + '\'' +
            ",startSeat = '" + startSeat + '\'' +
            ",endSeat = '" + endSeat + '\'' +
            ",taskCode = '" + taskCode + '\'' +
            ",urgeNum = '" + urgeNum + '\'' +
            ",overtime = '" + overtime + '\'' +
            ",taskId = '" + taskId + '\'' +
            ",status = '" + status + '\'' +
            "}";
  }
}
