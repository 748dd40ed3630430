/*
 * Maps every outgoing request onto one of the configured server roots. Service interfaces tag
 * methods with a url_type header and, optionally, a multi_level prefix header, both built from
 * these constants. The OkHttp interceptor in DataModule calls getHttpUrl for each request. That
 * method reads the headers, keeps only the last path segment of the request URL and appends it to
 * the chosen root. COMMON_URL, DATA_UPLOAD and TOKEN are mutable statics read on every request, so
 * reassigning them changes where later calls go and which token they carry.
 */
package com.norvavel.develop.transport.data.remote;

import android.text.TextUtils;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class ApiPath {
    /**
     * Path shared by most service methods; after rewriting, this is the segment that gets appended
     * to COMMON_URL, DATA_UPLOAD or URL.
     */
    public static final String common = "ServiceAPI";
    /**
     * Root used when url_type is missing or has an unrecognised value; not final, so a
     * reassignment applies from the next request on.
     */
    public static String COMMON_URL = "https://platform.example/center-rest/";


    /**
     * Root used when url_type is upload, as BluetoothHttpService.reportTasks declares.
     */
    public static String DATA_UPLOAD = "https://upload.example/data-upload-rest/";


    /**
     * 二级目录的
     */
    public static final String secondLevelApi = "api/";


    /**
     * The platform address; the system property platform.url points it elsewhere (a local server).
     */
    public static final String URL = System.getProperty("platform.url", "https://platform.example/center-rest/");
    /**
     * Sent exactly as held in the Authorization header, and only on requests whose host matches
     * one of the roots.
     */
    public static String TOKEN = "";




    /**
     * 请求头的key，用来控制使用哪个路径
     */
    public static final String KEY_URL_TYPE = "url_type";
    /**
     * 数据上传
     */
    public static final String URL_TYPE_DATA_UPLOAD = "upload";
    /**
     * 原本的中心平台的ip地址
     */
    public static final String ORIGINAL = "original";
    /**
     * 文件下载，此类型的不进行路径重构
     */
    public static final String URL_TYPE_DOWNLOAD = "download";
    public static final String TOKEN_PREFIX = "Bearer ";
    public static final String SP_KEY_TOKEN = "token";
    /**
     * Its value is put in front of the last path segment; getVersion sets it to secondLevelApi, so
     * with the default URL the call goes to URL + api/getVersion.
     */
    public static final String HEADER_MULTI_LEVEL = "multi_level";

    /**
     * 登陆
     */
    public static final String login = "auth";
    /**
     * 版本更新
     */
    public static final String getVersion = "getVersion";


    /**
     * 绑定位置列表
     */
    public static final String getBindDevicePage = "getBindDevicePage";
    /**
     * 移动巡检任务绑定位置地址
     */
    public static final String getPatrolposPage = "getPatrolposPage";
    /**
     * 取消设备绑定的位置信息
     */
    public static final String delPatrolpos = "delPatrolpos";
    /**
     * 绑定设备
     */
    public static final String bindPatrolpos = "bindPatrolpos";
    /**
     * 获取 Oss上传的参数
     */
    public static final String getOssValidate = "getOssValidate";
    /**
     * 获取般下发的医院
     */
    public static final String getHospitalList = "getHospitalList";
    /**
     * 具体定义的可联动任务（用于新建任务）
     */
    public static final String getTaskClass = "getTaskClass";
    public static final String getTaskClassSeat = "getTaskClassSeat";
    public static final String getLaunchTaskPage = "getLaunchTaskPage";
    /**
     * 普遍类型
     */
    public static final String getOftenTaskClass = "getOftenTaskClass";
    public static final String getTaskSeatPage = "getTaskSeatPage";
    public static final String getTaskSeatClass = "getTaskSeatClass";
    public static final String addTask = "addTask";
    public static final String addVoiceTask = "addVoiceTask";
    //获取任务 通过id
    public static final String getTaskDetails = "getTaskDetails";
    //取消/紧急任务
    public static final String cancelOrUrgingTask = "cancelOrUrgingTask";
    //抢/接任务
    public static final String robOrAcceptTask = "robOrAcceptTask";
    //完成任务
    public static final String completeTask = "completeTask";
    //转单
    public static final String transferTask = "transferTask";

    //获取任务列表
    public static final String getTaskPage = "getTaskPage";
    public static final String getTaskExecutorList = "getTaskExecutorList";

    //添加或者更新任务 pic 通过 taskid
    public static final String addOrUpdateTaskPic = "addOrUpdateTaskPic";
    //通过 taskid 获取任务 pic
    public static final String getTaskPicList = "getTaskPicList";
    /**
     * 任务统计
     */
    public static final String taskStatistical = "taskStatistical";
    /**
     * 校验用户 token
     */
    public static final String checkUserToken = "checkUserToken";
    /**
     * 查询用户信息
     */
    public static final String getUser = "getUser";

    public static HttpUrl getHttpUrl(Request old) {
        String newUrl = "";
        boolean saveOriginal = false;
        // If the header is repeated, only its first value decides the root.
        List<String> headerValues = old.headers(ApiPath.KEY_URL_TYPE);
        if (headerValues != null && headerValues.size() > 0) {
            String headerValue = headerValues.get(0);
            if (ApiPath.URL_TYPE_DATA_UPLOAD.equals(headerValue)) {
                newUrl = ApiPath.DATA_UPLOAD;
            } else if (ApiPath.ORIGINAL.equals(headerValue)) {
                newUrl = ApiPath.URL;
            } else if (ApiPath.URL_TYPE_DOWNLOAD.equals(headerValue)) {
                saveOriginal = true;
            } else {
                newUrl = ApiPath.COMMON_URL;
            }
        } else {
            newUrl = ApiPath.COMMON_URL;
        }
        HttpUrl httpUrl;
        String requestMethod;
        String url = old.url().toString();

        // Everything after the last '/' is taken as the method name, so earlier segments of the
        // request path are dropped.
        int index = url.lastIndexOf("/");
        String temp = old.header(ApiPath.HEADER_MULTI_LEVEL);
        // Without a trailing '/' on the root, substring(index) keeps the leading slash so the join
        // still has one separator; a multi_level prefix is always joined to the bare segment.
        if (newUrl.endsWith("/")) {
            if (!TextUtils.isEmpty(temp)) {
                requestMethod = temp + url.substring(index + 1);
            } else {
                requestMethod = url.substring(index + 1);
            }
        } else {
            if (!TextUtils.isEmpty(temp)) {
                requestMethod = temp + url.substring(index + 1);
            } else {
                requestMethod = url.substring(index);
            }

        }
        // Absolute @Url calls marked download keep their full URL instead of being cut to one
        // segment.
        if (saveOriginal) {
            httpUrl = old.url();
        } else {
            // HttpUrl.parse returns null if the joined string is not a valid http or https URL.
            httpUrl = HttpUrl.parse(newUrl + requestMethod);
        }
        return httpUrl;
    }
}
