// Stand-in for the platform server, written for running the app on this machine: one task as the
// stand-in keeps it, and its JSON in the keys of the app's Task, TaskItem and Seat.
package com.norvavel.develop.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * A task in memory. Status codes as the app labels them: 1 launched, 2 launched by voice,
 * 3 dispatched, 4 accepted, 5 grabbed, 6 executing, 7 done, 8 timed out, 9 abnormal, 10 cancelled.
 */
public class TaskRecord {
  static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

  public String taskId;
  public String taskCode;
  /** "0" for a voice task that has no type yet. */
  public String taskClassId;
  public String className;
  /** "2" urgent (the app shows the urgent icon), "1" normal. */
  public String type = "1";
  /** 1 normal, 2 voice. */
  public int taskType = 1;
  public int status;
  public String creatorId;
  /** Empty while nobody executes the task. */
  public String executorId = "";
  public String executorName = "";
  public final List<Seat> startSeats = new ArrayList<>();
  public final List<Seat> endSeats = new ArrayList<>();
  public String remarks = "";
  public String voiceUrl = "";
  public String voiceAnalysis = "";
  public int urgeNum;
  public LocalDateTime urgeTime;
  public LocalDateTime launchTime;
  public LocalDateTime deadline;
  public LocalDateTime controlTime;
  public LocalDateTime acceptTime;
  public LocalDateTime grabTime;
  public final List<Log> logs = new ArrayList<>();
  public final List<String> pics = new ArrayList<>();

  public static class Seat {
    public String seatId;
    public String seatName;
    /** 2 highlights the seat name in the app. */
    public int type = 1;

    public Seat(String seatId, String seatName, int type) {
      this.seatId = seatId;
      this.seatName = seatName;
      this.type = type;
    }
  }

  public static class Log {
    public int status;
    public LocalDateTime time;

    public Log(int status, LocalDateTime time) {
      this.status = status;
      this.time = time;
    }
  }

  /** Done or cancelled: no action applies any more. */
  public boolean isFinished() {
    return status == 7 || status == 10;
  }

  /** Open for grabbing: launched (by type or voice) and nobody executes it. */
  public boolean isOpen() {
    return (status == 1 || status == 2) && executorId.isEmpty();
  }

  public void log(int newStatus, LocalDateTime time) {
    logs.add(new Log(newStatus, time));
  }

  /** Seconds until the deadline, negative once it has passed. */
  int overtimeSeconds() {
    return (int) Duration.between(LocalDateTime.now(), deadline).getSeconds();
  }

  /** The full record (the app's Task). */
  JsonObject toDetailJson() {
    JsonObject o = common();
    o.addProperty("remarks", remarks);
    o.addProperty("urgeTime", format(urgeTime));
    o.addProperty("overtime", overtimeSeconds());
    o.addProperty("taskClassId", taskClassId);
    JsonArray logList = new JsonArray();
    for (Log log : logs) {
      JsonObject l = new JsonObject();
      l.addProperty("status", log.status);
      l.addProperty("recordTime", format(log.time));
      logList.add(l);
    }
    o.add("taskLogList", logList);
    JsonArray picList = new JsonArray();
    for (String pic : pics) {
      JsonObject p = new JsonObject();
      p.addProperty("url", pic);
      picList.add(p);
    }
    o.add("taskPicList", picList);
    return o;
  }

  /** A list row (the app's TaskItem): overtime is a string there. */
  JsonObject toItemJson() {
    JsonObject o = common();
    o.addProperty("finishTime", format(deadline));
    o.addProperty("acceptTime", format(acceptTime));
    o.addProperty("controlTime", format(controlTime));
    o.addProperty("grabTime", format(grabTime));
    o.addProperty("overtime", String.valueOf(overtimeSeconds()));
    return o;
  }

  private JsonObject common() {
    JsonObject o = new JsonObject();
    o.addProperty("taskId", taskId);
    o.addProperty("taskCode", taskCode);
    o.addProperty("type", type);
    o.addProperty("taskType", taskType);
    o.addProperty("className", className);
    o.addProperty("status", status);
    o.addProperty("executorName", executorName);
    o.addProperty("launchTime", format(launchTime));
    o.addProperty("urgeNum", urgeNum);
    o.addProperty("voiceUrl", voiceUrl);
    o.addProperty("voiceAnalysis", voiceAnalysis);
    o.addProperty("startSeat", seatText(startSeats));
    o.add("startSeatList", seatList(startSeats));
    o.addProperty("endSeat", seatText(endSeats));
    o.add("endSeatList", seatList(endSeats));
    return o;
  }

  private static String seatText(List<Seat> seats) {
    StringBuilder text = new StringBuilder();
    for (Seat seat : seats) {
      if (text.length() > 0) {
        text.append("、");
      }
      text.append(seat.seatName);
    }
    return text.toString();
  }

  private JsonArray seatList(List<Seat> seats) {
    JsonArray list = new JsonArray();
    for (int i = 0; i < seats.size(); i++) {
      Seat seat = seats.get(i);
      JsonObject s = new JsonObject();
      s.addProperty("seatName", seat.seatName);
      s.addProperty("seatId", seat.seatId);
      s.addProperty("status", 1);
      s.addProperty("taskId", taskId);
      s.addProperty("taskSeatId", taskId + "-" + (seats == startSeats ? "s" : "e") + i);
      s.addProperty("type", seat.type);
      list.add(s);
    }
    return list;
  }

  static String format(LocalDateTime time) {
    return time == null ? "" : TIME.format(time);
  }
}
