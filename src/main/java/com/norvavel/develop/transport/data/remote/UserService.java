/*
 * Login, version check, building and room lookup, token check and file download calls. login,
 * getVersion and checkUserToken carry url_type original, so they go to URL rather than the mutable
 * COMMON_URL. getVersion also sends the api/ prefix header, and download keeps its absolute URL
 * through the download type.
 */
package com.norvavel.develop.transport.data.remote;

import com.norvavel.develop.transport.data.pojo.AppVersion;
import com.norvavel.develop.transport.data.pojo.http.HttpPageResult;
import com.norvavel.develop.transport.data.pojo.http.RequestBase;
import com.norvavel.develop.transport.data.pojo.http.pojo.LoginResult;
import com.norvavel.develop.transport.data.pojo.room.Area;
import com.norvavel.develop.transport.data.pojo.room.Room;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UserService {
    /**
     * 登陆
     */
    @Headers(ApiPath.KEY_URL_TYPE + ":" + ApiPath.ORIGINAL)
    @POST(ApiPath.login)
    Observable<LoginResult> login(@Body RequestBase base);


    /**
     * 获取最新版本
     */
    @Headers({ApiPath.KEY_URL_TYPE + ":" + ApiPath.ORIGINAL,
            ApiPath.HEADER_MULTI_LEVEL + ":" + ApiPath.secondLevelApi})
    @POST(ApiPath.getVersion)
    Observable<AppVersion> getVersion(@Body RequestBase base);

    /**
     * 获取楼宇信息
     */
    @POST(ApiPath.common)
    Observable<List<Area>> getArea(@Body RequestBase base);

    /**
     * 获取房间列表
     */
    @POST(ApiPath.common)
    Observable<HttpPageResult<Room>> getRoom(@Body RequestBase base);

    /**
     * Same path as the area and room calls, but routed to URL like login; the reply is parsed as
     * LoginResult.
     */
    @Headers(ApiPath.KEY_URL_TYPE + ":" + ApiPath.ORIGINAL)
    @POST(ApiPath.common)
    Observable<LoginResult> checkUserToken(@Body RequestBase base);


    /**
     * 下载文件
     */
    @GET()
    @Headers(ApiPath.KEY_URL_TYPE + ":" + ApiPath.URL_TYPE_DOWNLOAD)
    Observable<ResponseBody> download(@Url String url);
}
