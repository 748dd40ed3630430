/*
 * Transport task calls: listing, details, creation, cancel or urge, accept, transfer, executors,
 * attachments, types and statistics. Ordinary calls post a RequestBase to ServiceAPI and go to
 * COMMON_URL. downloadVoice and uploadFile take absolute URLs and carry url_type download, so the
 * interceptor leaves those URLs as given. uploadFile sends a raw RequestBody with PUT to an
 * address from getOssValidate, and gets the Authorization header only if that host matches an
 * ApiPath root.
 */
package com.norvavel.develop.transport.data.remote;

import com.norvavel.develop.transport.data.pojo.http.HttpPageResult;
import com.norvavel.develop.transport.data.pojo.http.RequestBase;
import com.norvavel.develop.transport.data.pojo.room.CommonSeatResult;
import com.norvavel.develop.transport.data.pojo.task.CommonTaskType;
import com.norvavel.develop.transport.data.pojo.task.ExecutePeople;
import com.norvavel.develop.transport.data.pojo.task.OssParams;
import com.norvavel.develop.transport.data.pojo.task.Statistics;
import com.norvavel.develop.transport.data.pojo.task.Task;
import com.norvavel.develop.transport.data.pojo.task.TaskItem;
import com.norvavel.develop.transport.data.pojo.task.TaskPic;
import com.norvavel.develop.transport.data.pojo.task.TaskTypeResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface TaskService {

    /**
     * 获取个人任务列表
     */
    @POST(ApiPath.common)
    Observable<HttpPageResult<TaskItem>> getTaskPage(@Body RequestBase base);

    /**
     * 获取具体的任务列表，可以配合 getCommonType()一起使用
     */
    @POST(ApiPath.common)
    Observable<HttpPageResult<TaskItem>> getTodayTask(@Body RequestBase base);

    /**
     * The parsed body is emitted directly, so a non-2xx reply arrives through onError as an
     * HttpException, not as a value.
     */
    @POST(ApiPath.common)
    Observable<Task> getTaskDetails(@Body RequestBase base);

    @POST(ApiPath.common)
    Observable<CommonSeatResult> getTaskClassSeat(@Body RequestBase base);


    @POST(ApiPath.common)
    Observable<JSONObject> addTask(@Body RequestBase base);

    /**
     * 创建语音任务
     */
    @POST(ApiPath.common)
    Observable<JSONObject> addVoiceTask(@Body RequestBase base);


    @Headers(ApiPath.KEY_URL_TYPE + ":" + ApiPath.URL_TYPE_DOWNLOAD)
    @GET()
    Observable<ResponseBody> downloadVoice(@Url String url);

    @POST(ApiPath.common)
    Observable<JSONObject> cancelOrUrgingTask(@Body RequestBase base);

    @POST(ApiPath.common)
    Observable<OssParams> getOssValidate(@Body RequestBase base);

    /**
     * Same path as every other POST here, so which task-type list comes back is decided by the
     * RequestBase body alone.
     */
    @POST(ApiPath.common)
    Observable<List<TaskTypeResult>> getType(@Body RequestBase base);

    @POST(ApiPath.common)
    Observable<List<CommonTaskType>> getCommonType(@Body RequestBase base);


    @POST(ApiPath.common)
    Observable<List<Statistics>> statistics(@Body RequestBase base);

    @POST(ApiPath.common)
    Observable<JSONObject> robOrAcceptTask(@Body RequestBase base);

    @POST(ApiPath.common)
    Observable<JSONObject> transferTask(@Body RequestBase base);

    /**
     * 获取执行人列表
     */
    @POST(ApiPath.common)
    Observable<ExecutePeople> getTaskExecutorList(@Body RequestBase base);

    /**
     * 添加或更新附件
     */
    @POST(ApiPath.common)
    Observable<JSONObject> addOrUpdateTaskPic(@Body RequestBase base);


    /**
     * 获取任务的附件列表
     */
    @POST(ApiPath.common)
    Observable<List<TaskPic>> getTaskPicList(@Body RequestBase base);

    /**
     * 上传文件到 getOssValidate 给出的地址
     */
    @Headers(ApiPath.KEY_URL_TYPE + ":" + ApiPath.URL_TYPE_DOWNLOAD)
    @PUT()
    Observable<JSONObject> uploadFile(@Url String url, @Body RequestBody file);

}
