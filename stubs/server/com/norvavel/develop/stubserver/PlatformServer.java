// Stand-in for the platform server, written for running the app on this machine. It answers the
// addresses of plan/PROTOCOL.md with state kept in memory and seeded from seed.json; it is no part
// of the app and talks to nothing else.
package com.norvavel.develop.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The platform server on http://127.0.0.1:&lt;port&gt;/:
 * <ul>
 * <li>POST center-rest/auth (login), POST center-rest/api/getVersion,</li>
 * <li>POST center-rest/ServiceAPI by requestType (token from "Authorization: Bearer &lt;token&gt;"),</li>
 * <li>POST data-upload-rest/ServiceAPI (requestType reportTask, kept in {@link #reports}),</li>
 * <li>PUT or POST upload/&lt;name&gt; (raw body kept) and GET files/&lt;name&gt;.</li>
 * </ul>
 * Every JSON answer is the envelope {"code", "msg", "data"}; HTTP status is 200 for all of them.
 * Tests read and change the public state directly (e.g. {@code seed.appVersion = 15}).
 */
public class PlatformServer {
  private static final String SEED_FILE = "seed.json";
  private static final String SEED_SOURCE_PATH = "stubs/server/com/norvavel/develop/stubserver/" + SEED_FILE;
  private static final int DEFAULT_PAGE_SIZE = 10;
  /** Minutes a task created here has before it counts as late. */
  private static final int NEW_TASK_MINUTES = 30;

  private final String mBaseUrl;
  private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
  private int mLastTaskNumber;
  private int mLastDeviceNumber;

  /** Seed values and live state: users, areas, types, executors, positions, bound devices, version. */
  public final Seed seed;
  /** The tasks, changed by the task requests. */
  public final List<TaskRecord> tasks = new CopyOnWriteArrayList<>();
  /** Bodies of the reportTask requests received, in order. */
  public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
  /** Every JSON request received: {"path", "body"}. */
  public final List<JsonObject> requests = new CopyOnWriteArrayList<>();
  /** Files served under files/, by name: the seed files and every upload. */
  public final Map<String, byte[]> files = new ConcurrentHashMap<>();

  private PlatformServer(int port) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    mBaseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    try {
      seed = mGson.fromJson(readSeed().replace("{base}", mBaseUrl), Seed.class);
    } catch (IOException | RuntimeException e) {
      // The socket is bound already; free the port before giving up.
      http.stop(0);
      throw e;
    }
    LocalDateTime start = LocalDateTime.now();
    for (Seed.SeedTask seedTask : seed.tasks) {
      tasks.add(toRecord(seedTask, start));
      mLastTaskNumber = Math.max(mLastTaskNumber, number(seedTask.taskId));
    }
    for (Seed.BoundDevice device : seed.boundDevices) {
      mLastDeviceNumber = Math.max(mLastDeviceNumber, number(device.id));
    }
    SeedFiles.putAll(files);
    ExecutorService executor = Executors.newCachedThreadPool(r -> {
      Thread thread = new Thread(r, "platform-stand-in");
      thread.setDaemon(true);
      return thread;
    });
    http.setExecutor(executor);
    http.createContext("/", this::handle);
    http.start();
  }

  /** Starts the stand-in on 127.0.0.1; port 0 takes a free port. */
  public static PlatformServer start(int port) {
    try {
      return new PlatformServer(port);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** "http://127.0.0.1:&lt;port&gt;/"; the app's ApiPath.URL is baseUrl() + "center-rest/". */
  public String baseUrl() {
    return mBaseUrl;
  }

  /** Runs the stand-in until the process is ended; args[0] is the port (default 8090). */
  public static void main(String[] args) throws InterruptedException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
    PlatformServer server = start(port);
    System.out.println(server.baseUrl());
    Thread.currentThread().join();
  }

  public TaskRecord task(String taskId) {
    for (TaskRecord task : tasks) {
      if (task.taskId.equals(taskId)) {
        return task;
      }
    }
    return null;
  }

  public Seed.UserRecord user(String userId) {
    for (Seed.UserRecord user : seed.users) {
      if (user.id.equals(userId)) {
        return user;
      }
    }
    return null;
  }

  // ---------------------------------------------------------------- HTTP

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String path = exchange.getRequestURI().getRawPath();
      String method = exchange.getRequestMethod();
      if (path.startsWith("/upload/")) {
        if (!method.equals("PUT")) {
          sendStatus(exchange, 405);
        } else {
          upload(exchange, path.substring("/upload/".length()));
        }
      } else if (path.startsWith("/files/")) {
        if (!method.equals("GET")) {
          sendStatus(exchange, 405);
        } else {
          serveFile(exchange, path.substring("/files/".length()));
        }
      } else if (path.equals("/center-rest/auth") || path.equals("/center-rest/api/getVersion")
          || path.equals("/center-rest/ServiceAPI") || path.equals("/data-upload-rest/ServiceAPI")) {
        if (!method.equals("POST")) {
          sendStatus(exchange, 405);
        } else {
          sendJson(exchange, answerPost(exchange, path));
        }
      } else {
        sendStatus(exchange, 404);
      }
    } catch (RuntimeException e) {
      sendJson(exchange, envelope(500, "stand-in error: " + e, null));
    } finally {
      exchange.close();
    }
  }

  private JsonObject answerPost(HttpExchange exchange, String path) throws IOException {
    String authorization = exchange.getRequestHeaders().getFirst("Authorization");
    JsonObject body;
    try {
      String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      JsonElement parsed = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text);
      if (!parsed.isJsonObject()) {
        return envelope(400, "请求格式错误", null);
      }
      body = parsed.getAsJsonObject();
    } catch (JsonParseException e) {
      return envelope(400, "请求格式错误", null);
    }
    JsonObject record = new JsonObject();
    record.addProperty("path", path);
    record.add("body", body);
    requests.add(record);

    JsonObject data = body.has("data") && body.get("data").isJsonObject()
        ? body.getAsJsonObject("data") : new JsonObject();
    try {
      synchronized (this) {
        switch (path) {
          case "/center-rest/auth":
            return envelope(200, "ok", login(data));
          case "/center-rest/api/getVersion":
            return envelope(200, "ok", version());
          case "/data-upload-rest/ServiceAPI":
            return envelope(200, "ok", report(body));
          default:
            return envelope(200, "ok", serviceApi(body, data, authorization));
        }
      }
    } catch (Fail fail) {
      return envelope(fail.code, fail.getMessage(), null);
    }
  }

  private JsonObject envelope(int code, String msg, JsonElement data) {
    JsonObject envelope = new JsonObject();
    envelope.addProperty("code", code);
    envelope.addProperty("msg", msg);
    if (data != null) {
      envelope.add("data", data);
    }
    return envelope;
  }

  private void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
    byte[] bytes = mGson.toJson(json).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    exchange.sendResponseHeaders(200, bytes.length);
    exchange.getResponseBody().write(bytes);
  }

  private void sendStatus(HttpExchange exchange, int status) throws IOException {
    exchange.sendResponseHeaders(status, -1);
  }

  private void upload(HttpExchange exchange, String name) throws IOException {
    byte[] body = exchange.getRequestBody().readAllBytes();
    if (!validName(name)) {
      sendJson(exchange, envelope(400, "文件名错误", null));
      return;
    }
    files.put(name, body);
    JsonObject data = new JsonObject();
    data.addProperty("url", mBaseUrl + "files/" + name);
    sendJson(exchange, envelope(200, "ok", data));
  }

  private void serveFile(HttpExchange exchange, String name) throws IOException {
    byte[] bytes = files.get(name);
    if (bytes == null) {
      sendStatus(exchange, 404);
      return;
    }
    exchange.getResponseHeaders().set("Content-Type", contentType(name));
    exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
    exchange.getResponseBody().write(bytes);
  }

  private static boolean validName(String name) {
    return !name.isEmpty() && !name.startsWith("/") && !name.endsWith("/") && !name.contains("..");
  }

  private static String contentType(String name) {
    String lower = name.toLowerCase();
    if (lower.endsWith(".wav")) {
      return "audio/wav";
    } else if (lower.endsWith(".amr")) {
      return "audio/amr";
    } else if (lower.endsWith(".png")) {
      return "image/png";
    } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
      return "image/jpeg";
    } else if (lower.endsWith(".html")) {
      return "text/html; charset=UTF-8";
    } else if (lower.endsWith(".apk")) {
      return "application/vnd.android.package-archive";
    }
    return "application/octet-stream";
  }

  // ---------------------------------------------------------------- login, version, report

  private JsonElement login(JsonObject data) {
    String account = str(data, "userName");
    String password = str(data, "passWord");
    for (Seed.Account a : seed.accounts) {
      if (a.account.equals(account) && a.password.equals(password)) {
        List<Seed.UserRecord> users = new ArrayList<>();
        for (String id : a.userIds) {
          Seed.UserRecord user = user(id);
          if (user != null) {
            users.add(user);
          }
        }
        return loginResult(users);
      }
    }
    throw new Fail(401, "用户名或密码错误");
  }

  private JsonObject loginResult(List<Seed.UserRecord> users) {
    JsonObject result = new JsonObject();
    JsonArray sonUserList = new JsonArray();
    for (Seed.UserRecord user : users) {
      sonUserList.add(userJson(user));
    }
    result.add("sonUserList", sonUserList);
    result.addProperty("reportTaskUrl", mBaseUrl + "data-upload-rest/");
    result.add("dataTypeList", mGson.toJsonTree(seed.dataTypeList));
    return result;
  }

  private JsonObject userJson(Seed.UserRecord user) {
    JsonObject o = new JsonObject();
    o.addProperty("name", nz(user.name));
    o.addProperty("token", nz(user.token));
    o.addProperty("requestUrl", mBaseUrl + "center-rest/");
    o.addProperty("url", nz(user.url));
    o.addProperty("appId", user.appId);
    o.addProperty("roleType", nz(user.roleType));
    o.addProperty("headImgUrl", nz(user.headImgUrl));
    return o;
  }

  private JsonElement version() {
    JsonObject o = new JsonObject();
    o.addProperty("sVersion", seed.appVersion);
    o.addProperty("filePath", mBaseUrl + "files/" + SeedFiles.APK);
    return o;
  }

  private JsonElement report(JsonObject body) {
    String type = str(body, "requestType");
    if (!type.equals("reportTask")) {
      throw new Fail(404, "未知的请求类型: " + type);
    }
    reports.add(body);
    return new JsonObject();
  }

  // ---------------------------------------------------------------- ServiceAPI

  private JsonElement serviceApi(JsonObject body, JsonObject data, String authorization) {
    String type = str(body, "requestType");
    Seed.UserRecord caller = userByToken(authorization);
    if (caller == null) {
      throw new Fail(401, "登录已失效，请重新登录");
    }
    int page = Math.max(1, intValue(body, "page", 1));
    int pageSize = Math.max(1, intValue(body, "pageSize", DEFAULT_PAGE_SIZE));
    switch (type) {
      case "getTaskSeatClass":
        return areas();
      case "getTaskSeatPage":
        return rooms(str(data, "seatCode"), page, pageSize);
      case "getLaunchTaskPage":
        return launchTaskPage(caller, data, page, pageSize);
      case "getTaskPage":
        return taskPage(caller, page, pageSize);
      case "getOftenTaskClass":
        return mGson.toJsonTree(seed.commonTaskTypes);
      case "getTaskClass":
        return mGson.toJsonTree(seed.taskTypes);
      case "getTaskClassSeat":
        return commonSeats(str(data, "taskClassId"));
      case "addTask":
        return addTask(caller, data);
      case "addVoiceTask":
        return addVoiceTask(caller, data);
      case "getTaskDetails":
        return taskOrFail(data).toDetailJson();
      case "cancelOrUrgingTask":
        return cancelOrUrge(data);
      case "robOrAcceptTask":
        return robOrAccept(caller, data);
      case "completeTask":
        return complete(data);
      case "transferTask":
        return transfer(data);
      case "getTaskExecutorList":
        return executors();
      case "getOssValidate":
        return ossParams(str(data, "type"));
      case "addOrUpdateTaskPic":
        return addPics(data);
      case "getTaskPicList":
        return pics(taskOrFail(data));
      case "taskStatistical":
        return statistics(caller);
      case "getBindDevicePage":
        return boundDevicePage(str(data, "orgId"), page, pageSize);
      case "getHospitalList":
        return mGson.toJsonTree(seed.hospitals);
      case "getPatrolposPage":
        return positionPage(str(data, "orgId"), str(data, "title"), page, pageSize);
      case "bindPatrolpos":
        return bind(data);
      case "delPatrolpos":
        return unbind(data);
      default:
        throw new Fail(404, "未知的请求类型: " + type);
    }
  }

  private Seed.UserRecord userByToken(String token) {
    if (token == null) {
      return null;
    }
    String bare = token.startsWith("Bearer ") ? token.substring("Bearer ".length()) : token;
    if (bare.isEmpty()) {
      return null;
    }
    for (Seed.UserRecord user : seed.users) {
      if (bare.equals(user.token)) {
        return user;
      }
    }
    return null;
  }

  private JsonElement areas() {
    JsonArray list = new JsonArray();
    for (Seed.Area area : seed.areas) {
      list.add(idName(area.id, area.name));
    }
    return list;
  }

  /** The rooms of one area. */
  private JsonElement rooms(String seatCode, int page, int pageSize) {
    List<JsonElement> rooms = new ArrayList<>();
    for (Seed.Area area : seed.areas) {
      if (area.id.equals(seatCode)) {
        for (Seed.IdName room : area.rooms) {
          rooms.add(idName(room.id, room.name));
        }
      }
    }
    return page(rooms, page, pageSize);
  }

  /**
   * The homepage lists. Dispatcher (role 1): status "1" not dispatched (1, 2), "2" timed out (8),
   * other all tasks. Receiver (role 3): "1" open for grabbing, other the caller's unfinished tasks.
   * Creator (role 2, and any other role): the tasks the caller launched.
   */
  private JsonElement launchTaskPage(Seed.UserRecord caller, JsonObject data, int page, int pageSize) {
    String role = str(data, "roleType");
    String status = str(data, "status");
    Predicate<TaskRecord> filter;
    if (role.equals("1")) {
      if (status.equals("1")) {
        filter = t -> t.status == 1 || t.status == 2;
      } else if (status.equals("2")) {
        filter = t -> t.status == 8;
      } else {
        filter = t -> true;
      }
    } else if (role.equals("3")) {
      filter = status.equals("1") ? TaskRecord::isOpen
          : t -> caller.id.equals(t.executorId) && !t.isFinished();
    } else {
      filter = t -> caller.id.equals(t.creatorId);
    }
    return taskItems(filter, page, pageSize);
  }

  /**
   * A person's tasks: all for role 1, executed by the caller for role 3, launched by the caller
   * otherwise.
   */
  private JsonElement taskPage(Seed.UserRecord caller, int page, int pageSize) {
    String role = nz(caller.roleType);
    Predicate<TaskRecord> filter;
    if (role.equals("1")) {
      filter = t -> true;
    } else if (role.equals("3")) {
      filter = t -> caller.id.equals(t.executorId);
    } else {
      filter = t -> caller.id.equals(t.creatorId);
    }
    return taskItems(filter, page, pageSize);
  }

  /** Newest first. */
  private JsonElement taskItems(Predicate<TaskRecord> filter, int page, int pageSize) {
    List<JsonElement> items = tasks.stream()
        .filter(filter)
        .sorted(Comparator.comparing((TaskRecord t) -> t.launchTime)
            .thenComparing(t -> number(t.taskId)).reversed())
        .map(TaskRecord::toItemJson)
        .collect(Collectors.toList());
    return page(items, page, pageSize);
  }

  private JsonElement commonSeats(String taskClassId) {
    JsonObject result = new JsonObject();
    JsonArray start = new JsonArray();
    JsonArray end = new JsonArray();
    for (Seed.CommonSeats seats : seed.commonSeats) {
      if (seats.taskClassId.equals(taskClassId)) {
        seats.startSeatIds.forEach(id -> start.add(chooseSeat(id)));
        seats.endSeatIds.forEach(id -> end.add(chooseSeat(id)));
      }
    }
    result.add("startSeatList", start);
    result.add("endSeatList", end);
    return result;
  }

  private JsonObject chooseSeat(String seatId) {
    JsonObject o = new JsonObject();
    o.addProperty("seatId", seatId);
    o.addProperty("seatName", roomName(seatId));
    return o;
  }

  /**
   * Creates a task, or completes an existing one (data.taskId, e.g. a voice task, which becomes
   * status 1). Seats are room ids separated by commas; a non-empty executorId dispatches the task
   * (status 3), otherwise it stays open for grabbing.
   */
  private JsonElement addTask(Seed.UserRecord caller, JsonObject data) {
    TaskRecord existing = str(data, "taskId").isEmpty() ? null : taskOrFail(data);
    if (existing != null && existing.isFinished()) {
      throw new Fail(400, "任务已结束");
    }
    String classId = str(data, "taskClassId");
    if (classId.isEmpty() || classId.equals("0")) {
      throw new Fail(400, "请选择任务类型");
    }
    List<String> startIds = ids(str(data, "startSeatIds"));
    List<String> endIds = ids(str(data, "endSeatIds"));
    if (startIds.isEmpty() || endIds.isEmpty()) {
      throw new Fail(400, "请选择起点和终点");
    }
    String executorId = str(data, "executorId");
    Seed.UserRecord executor = null;
    if (!executorId.isEmpty()) {
      executor = user(executorId);
      if (executor == null) {
        throw new Fail(400, "执行人不存在");
      }
    }
    LocalDateTime now = LocalDateTime.now();
    TaskRecord task = existing != null ? existing : newTask(caller, now);
    task.taskClassId = classId;
    String className = taskClassName(classId);
    task.className = className != null ? className : classId;
    task.remarks = str(data, "remarks");
    task.startSeats.clear();
    startIds.forEach(id -> task.startSeats.add(new TaskRecord.Seat(id, roomName(id), 1)));
    task.endSeats.clear();
    endIds.forEach(id -> task.endSeats.add(new TaskRecord.Seat(id, roomName(id), 1)));
    if (task.status == 0 || task.status == 2) {
      task.status = 1;
      task.log(1, now);
    }
    if (executor != null) {
      dispatch(task, executor, now);
    }
    JsonObject result = new JsonObject();
    result.addProperty("taskId", task.taskId);
    return result;
  }

  private JsonElement addVoiceTask(Seed.UserRecord caller, JsonObject data) {
    String voiceUrl = str(data, "voiceUrl");
    if (voiceUrl.isEmpty()) {
      throw new Fail(400, "缺少语音地址");
    }
    LocalDateTime now = LocalDateTime.now();
    TaskRecord task = newTask(caller, now);
    task.taskClassId = "0";
    task.className = "语音任务";
    task.taskType = 2;
    task.voiceUrl = voiceUrl;
    task.status = 2;
    task.log(2, now);
    JsonObject result = new JsonObject();
    result.addProperty("taskId", task.taskId);
    return result;
  }

  /** A new task of the caller, status 0 until the caller sets it; already in the list. */
  private TaskRecord newTask(Seed.UserRecord caller, LocalDateTime now) {
    TaskRecord task = new TaskRecord();
    mLastTaskNumber++;
    task.taskId = "t" + mLastTaskNumber;
    task.taskCode = String.format("RW%04d", mLastTaskNumber);
    task.creatorId = caller.id;
    task.launchTime = now;
    task.deadline = now.plusMinutes(NEW_TASK_MINUTES);
    tasks.add(task);
    return task;
  }

  private void dispatch(TaskRecord task, Seed.UserRecord executor, LocalDateTime now) {
    task.executorId = executor.id;
    task.executorName = nz(executor.name);
    task.status = 3;
    task.controlTime = now;
    task.log(3, now);
  }

  /** status "1" urges (urgeNum + 1), "2" cancels (status 10). */
  private JsonElement cancelOrUrge(JsonObject data) {
    TaskRecord task = taskOrFail(data);
    String status = str(data, "status");
    if (task.isFinished()) {
      throw new Fail(400, "任务已结束");
    }
    LocalDateTime now = LocalDateTime.now();
    if (status.equals("1")) {
      task.urgeNum++;
      task.urgeTime = now;
    } else if (status.equals("2")) {
      task.status = 10;
      task.log(10, now);
    } else {
      throw new Fail(400, "状态错误: " + status);
    }
    return new JsonObject();
  }

  /** status "4" accepts a dispatched task, "5" grabs an open one; the caller executes it then. */
  private JsonElement robOrAccept(Seed.UserRecord caller, JsonObject data) {
    TaskRecord task = taskOrFail(data);
    String status = str(data, "status");
    LocalDateTime now = LocalDateTime.now();
    if (status.equals("4")) {
      if (task.status != 3) {
        throw new Fail(400, "任务状态已变化，无法接单");
      }
      task.status = 4;
      task.acceptTime = now;
    } else if (status.equals("5")) {
      if (!task.isOpen()) {
        throw new Fail(400, "任务已被抢");
      }
      task.status = 5;
      task.grabTime = now;
    } else {
      throw new Fail(400, "状态错误: " + status);
    }
    task.executorId = caller.id;
    task.executorName = nz(caller.name);
    task.log(task.status, now);
    return new JsonObject();
  }

  private JsonElement complete(JsonObject data) {
    TaskRecord task = taskOrFail(data);
    if (task.isFinished()) {
      throw new Fail(400, "任务已结束");
    }
    task.status = 7;
    task.log(7, LocalDateTime.now());
    return new JsonObject();
  }

  /**
   * Dispatches to data.executorId (status 3), or with no executorId opens the task for grabbing
   * (no executor; status 1 unless it is an unfinished voice task, which stays 2).
   */
  private JsonElement transfer(JsonObject data) {
    TaskRecord task = taskOrFail(data);
    if (task.isFinished()) {
      throw new Fail(400, "任务已结束");
    }
    String executorId = str(data, "executorId");
    if (executorId.isEmpty()) {
      task.executorId = "";
      task.executorName = "";
      if (task.status != 2) {
        task.status = 1;
      }
    } else {
      Seed.UserRecord executor = user(executorId);
      if (executor == null) {
        throw new Fail(400, "执行人不存在");
      }
      dispatch(task, executor, LocalDateTime.now());
    }
    return new JsonObject();
  }

  private JsonElement executors() {
    JsonArray groups = new JsonArray();
    for (Seed.ExecutorGroup group : seed.executorGroups) {
      JsonArray people = new JsonArray();
      for (String id : group.userIds) {
        Seed.UserRecord user = user(id);
        if (user != null) {
          people.add(idName(user.id, user.name));
        }
      }
      JsonObject g = new JsonObject();
      g.addProperty("name", group.name);
      g.add("people", people);
      groups.add(g);
    }
    JsonObject result = new JsonObject();
    result.add("groups", groups);
    return result;
  }

  /** Upload type "2" (voice) goes to voice/, anything else to photo/. */
  private JsonElement ossParams(String type) {
    JsonObject o = new JsonObject();
    o.addProperty("host", mBaseUrl + "upload/");
    o.addProperty("dir", type.equals("2") ? "voice/" : "photo/");
    o.addProperty("urlPrefix", mBaseUrl + "files/");
    return o;
  }

  /** data.urls: file addresses separated by commas, added once each. */
  private JsonElement addPics(JsonObject data) {
    TaskRecord task = taskOrFail(data);
    List<String> urls = ids(str(data, "urls"));
    if (urls.isEmpty()) {
      throw new Fail(400, "缺少图片地址");
    }
    for (String url : urls) {
      if (!task.pics.contains(url)) {
        task.pics.add(url);
      }
    }
    return new JsonObject();
  }

  private JsonElement pics(TaskRecord task) {
    JsonArray list = new JsonArray();
    for (String url : task.pics) {
      JsonObject p = new JsonObject();
      p.addProperty("url", url);
      list.add(p);
    }
    return list;
  }

  /** Per task type: tasks launched by the caller (role 2), executed (role 3), or all (role 1). */
  private JsonElement statistics(Seed.UserRecord caller) {
    String role = nz(caller.roleType);
    Map<String, int[]> counts = new LinkedHashMap<>();
    for (TaskRecord task : tasks) {
      boolean mine = role.equals("1") || (role.equals("3") ? caller.id.equals(task.executorId)
          : caller.id.equals(task.creatorId));
      if (mine) {
        int[] count = counts.computeIfAbsent(task.className, k -> new int[2]);
        count[0]++;
        if (task.status == 7) {
          count[1]++;
        }
      }
    }
    JsonArray list = new JsonArray();
    counts.forEach((name, count) -> {
      JsonObject o = new JsonObject();
      o.addProperty("name", name);
      o.addProperty("taskNum", count[0]);
      o.addProperty("doneNum", count[1]);
      o.addProperty("doneRate", Math.round(count[1] * 100f / count[0]) + "%");
      list.add(o);
    });
    return list;
  }

  private JsonElement boundDevicePage(String orgId, int page, int pageSize) {
    List<JsonElement> records = new ArrayList<>();
    for (Seed.BoundDevice device : seed.boundDevices) {
      Seed.PatrolPosition position = position(device.positionId);
      if (orgId.isEmpty() || (position != null && orgId.equals(position.orgId))) {
        JsonObject o = new JsonObject();
        o.addProperty("id", device.id);
        o.addProperty("deviceName", nz(device.deviceName));
        o.addProperty("type", nz(device.type));
        o.addProperty("typeName", tagTypeName(device.type));
        o.addProperty("title", position == null ? "" : position.name);
        o.addProperty("patrolposId", nz(device.positionId));
        o.addProperty("roomName", nz(device.roomName));
        records.add(o);
      }
    }
    return page(records, page, pageSize);
  }

  /** Empty orgId: every hospital; title: part of the position's name. */
  private JsonElement positionPage(String orgId, String title, int page, int pageSize) {
    List<JsonElement> records = new ArrayList<>();
    for (Seed.PatrolPosition position : seed.patrolPositions) {
      if ((orgId.isEmpty() || orgId.equals(position.orgId)) && position.name.contains(title)) {
        records.add(idName(position.id, position.name));
      }
    }
    return page(records, page, pageSize);
  }

  /**
   * Binds a device to position data.id: changes binding data.mid when it exists, else the binding
   * of the same address, else adds one. Answers a page holding the position, since the app reads
   * this answer as a page of binding locations.
   */
  private JsonElement bind(JsonObject data) {
    Seed.PatrolPosition position = position(str(data, "id"));
    if (position == null) {
      throw new Fail(400, "位置不存在");
    }
    String mid = str(data, "mid");
    String address = str(data, "address");
    Seed.BoundDevice device = null;
    for (Seed.BoundDevice d : seed.boundDevices) {
      if ((!mid.isEmpty() && d.id.equals(mid)) || (mid.isEmpty() && !address.isEmpty() && address.equals(d.address))) {
        device = d;
      }
    }
    if (device == null) {
      device = new Seed.BoundDevice();
      mLastDeviceNumber++;
      device.id = "d" + mLastDeviceNumber;
      device.roomName = "";
      seed.boundDevices.add(device);
    }
    device.positionId = position.id;
    device.deviceUuid = str(data, "deviceUuid");
    device.type = str(data, "type");
    device.address = address;
    device.deviceName = str(data, "deviceName");
    JsonObject result = new JsonObject();
    JsonArray records = new JsonArray();
    records.add(idName(position.id, position.name));
    result.add("records", records);
    result.addProperty("isEnd", true);
    return result;
  }

  /** Removes the binding data.id. */
  private JsonElement unbind(JsonObject data) {
    String id = str(data, "id");
    boolean removed = seed.boundDevices.removeIf(d -> d.id.equals(id));
    if (!removed) {
      throw new Fail(400, "设备不存在");
    }
    return new JsonObject();
  }

  // ---------------------------------------------------------------- helpers

  private TaskRecord toRecord(Seed.SeedTask s, LocalDateTime start) {
    TaskRecord t = new TaskRecord();
    t.taskId = s.taskId;
    t.taskCode = s.taskCode;
    t.taskClassId = s.taskClassId;
    t.className = s.className;
    t.type = s.type == null ? "1" : s.type;
    t.taskType = s.taskType;
    t.status = s.status;
    t.creatorId = s.creatorId;
    Seed.UserRecord executor = s.executorId == null ? null : user(s.executorId);
    if (executor != null) {
      t.executorId = executor.id;
      t.executorName = nz(executor.name);
    }
    s.startSeats.forEach(seat -> t.startSeats.add(new TaskRecord.Seat(seat.seatId, roomName(seat.seatId), seat.type)));
    s.endSeats.forEach(seat -> t.endSeats.add(new TaskRecord.Seat(seat.seatId, roomName(seat.seatId), seat.type)));
    t.remarks = nz(s.remarks);
    t.voiceUrl = nz(s.voiceUrl);
    t.voiceAnalysis = nz(s.voiceAnalysis);
    t.urgeNum = s.urgeNum;
    if (s.urgeNum > 0) {
      t.urgeTime = start.minusMinutes(Math.max(0, s.launchMinutesAgo - 1));
    }
    t.launchTime = start.minusMinutes(s.launchMinutesAgo);
    t.deadline = t.launchTime.plusMinutes(s.limitMinutes);
    for (Seed.SeedLog log : s.logs) {
      LocalDateTime time = start.minusMinutes(log.minutesAgo);
      t.log(log.status, time);
      if (log.status == 3) {
        t.controlTime = time;
      } else if (log.status == 4) {
        t.acceptTime = time;
      } else if (log.status == 5) {
        t.grabTime = time;
      }
    }
    t.pics.addAll(s.pics);
    return t;
  }

  private TaskRecord taskOrFail(JsonObject data) {
    TaskRecord task = task(str(data, "taskId"));
    if (task == null) {
      throw new Fail(400, "任务不存在");
    }
    return task;
  }

  private String roomName(String roomId) {
    for (Seed.Area area : seed.areas) {
      for (Seed.IdName room : area.rooms) {
        if (room.id.equals(roomId)) {
          return room.name;
        }
      }
    }
    return roomId;
  }

  private String taskClassName(String classId) {
    for (Seed.TaskTypeGroup group : seed.taskTypes) {
      for (Seed.IdName child : group.children) {
        if (child.id.equals(classId)) {
          return child.name;
        }
      }
    }
    for (Seed.IdName type : seed.commonTaskTypes) {
      if (type.id.equals(classId)) {
        return type.name;
      }
    }
    return null;
  }

  private Seed.PatrolPosition position(String id) {
    for (Seed.PatrolPosition position : seed.patrolPositions) {
      if (position.id.equals(id)) {
        return position;
      }
    }
    return null;
  }

  private String tagTypeName(String typeId) {
    for (Seed.DataItemType type : seed.dataTypeList) {
      if ("TAG_TYPE".equals(type.dataTypeKey)) {
        for (Seed.IdName item : type.dataItemList) {
          if (item.id.equals(typeId)) {
            return item.name;
          }
        }
      }
    }
    return "";
  }

  /** {"records": [...], "isEnd": bool} for 1-based page. */
  private static JsonObject page(List<JsonElement> all, int page, int pageSize) {
    int from = Math.min(all.size(), (page - 1) * pageSize);
    int to = Math.min(all.size(), from + pageSize);
    JsonArray records = new JsonArray();
    all.subList(from, to).forEach(records::add);
    JsonObject result = new JsonObject();
    result.add("records", records);
    result.addProperty("isEnd", to >= all.size());
    return result;
  }

  private static JsonObject idName(String id, String name) {
    JsonObject o = new JsonObject();
    o.addProperty("id", id);
    o.addProperty("name", name);
    return o;
  }

  private static List<String> ids(String commaSeparated) {
    List<String> ids = new ArrayList<>();
    for (String part : commaSeparated.split(",")) {
      if (!part.trim().isEmpty()) {
        ids.add(part.trim());
      }
    }
    return ids;
  }

  private static String str(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
  }

  private static int intValue(JsonObject o, String key, int fallback) {
    try {
      String value = str(o, key);
      return value.isEmpty() ? fallback : (int) Double.parseDouble(value);
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  private static String nz(String s) {
    return s == null ? "" : s;
  }

  /** The number in an id such as "t12" or "d3"; 0 when there is none. */
  private static int number(String id) {
    String digits = id == null ? "" : id.replaceAll("\\D", "");
    return digits.isEmpty() ? 0 : Integer.parseInt(digits);
  }

  /** seed.json beside this source file, read relative to the project folder. */
  private static String readSeed() throws IOException {
    return Files.readString(Path.of(SEED_SOURCE_PATH));
  }

  /** An answer with a code other than 200. */
  private static class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code;

    Fail(int code, String msg) {
      super(msg);
      this.code = code;
    }
  }
}
