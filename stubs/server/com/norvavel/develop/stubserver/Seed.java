// Stand-in for the platform server, written for running the app on this machine: the shape of
// seed.json and the records the stand-in keeps in memory.
package com.norvavel.develop.stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * seed.json as Gson reads it. "{base}" in the file is replaced by the server's base URL before
 * parsing. The lists are the live state: the server changes them as requests arrive.
 */
public class Seed {
  public int appVersion = 14;
  public List<Account> accounts = new ArrayList<>();
  public List<UserRecord> users = new ArrayList<>();
  public List<DataItemType> dataTypeList = new ArrayList<>();
  public List<Area> areas = new ArrayList<>();
  public List<IdName> commonTaskTypes = new ArrayList<>();
  public List<TaskTypeGroup> taskTypes = new ArrayList<>();
  public List<CommonSeats> commonSeats = new ArrayList<>();
  public List<ExecutorGroup> executorGroups = new ArrayList<>();
  public List<Hospital> hospitals = new ArrayList<>();
  public List<PatrolPosition> patrolPositions = new ArrayList<>();
  public List<BoundDevice> boundDevices = new ArrayList<>();
  public List<SeedTask> tasks = new ArrayList<>();

  /** A login: account, password and the users (son users) it gives; userIds may be empty. */
  public static class Account {
    public String account;
    public String password;
    public List<String> userIds = new ArrayList<>();
  }

  /** A user, written to the app as UserPojo. A user without token cannot call the server. */
  public static class UserRecord {
    public String id;
    public String name;
    public String token;
    public int appId;
    public String roleType;
    public String url;
    public String headImgUrl;
  }

  public static class IdName {
    public String id;
    public String name;
  }

  public static class DataItemType {
    public String dataTypeKey;
    public List<IdName> dataItemList = new ArrayList<>();
  }

  /** An area (seat class) with its rooms (seats). */
  public static class Area {
    public String id;
    public String name;
    public List<IdName> rooms = new ArrayList<>();
  }

  public static class TaskTypeGroup {
    public String name;
    public List<IdName> children = new ArrayList<>();
  }

  /** The common start and end seats (room ids) of one task type. */
  public static class CommonSeats {
    public String taskClassId;
    public List<String> startSeatIds = new ArrayList<>();
    public List<String> endSeatIds = new ArrayList<>();
  }

  public static class ExecutorGroup {
    public String name;
    public List<String> userIds = new ArrayList<>();
  }

  public static class Hospital {
    public String orgId;
    public String name;
  }

  /** A patrol position (binding location) of a hospital. */
  public static class PatrolPosition {
    public String id;
    public String name;
    public String orgId;
  }

  /** A Bluetooth device bound to a patrol position. */
  public static class BoundDevice {
    public String id;
    public String deviceName;
    public String address;
    public String deviceUuid;
    public String type;
    public String positionId;
    public String roomName;
  }

  /** A task as the seed file writes it; times are minutes before the server started. */
  public static class SeedTask {
    public String taskId;
    public String taskCode;
    public String taskClassId;
    public String className;
    public String type;
    public int taskType;
    public int status;
    public String creatorId;
    public String executorId;
    public List<SeedSeat> startSeats = new ArrayList<>();
    public List<SeedSeat> endSeats = new ArrayList<>();
    public String remarks;
    public String voiceUrl;
    public String voiceAnalysis;
    public int urgeNum;
    public int launchMinutesAgo;
    public int limitMinutes;
    public List<SeedLog> logs = new ArrayList<>();
    public List<String> pics = new ArrayList<>();
  }

  /** A seat of a task: a room id, and type 2 for a highlighted seat. */
  public static class SeedSeat {
    public String seatId;
    public int type = 1;
  }

  public static class SeedLog {
    public int status;
    public int minutesAgo;
  }
}
