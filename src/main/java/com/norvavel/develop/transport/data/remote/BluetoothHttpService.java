/*
 * Location binding, hospital lookup and task reporting calls; every method posts a RequestBase to
 * ServiceAPI, so calls differ only in body and in response type.
 */
package com.norvavel.develop.transport.data.remote;

import com.norvavel.develop.transport.data.pojo.BindingLocation;
import com.norvavel.develop.transport.data.pojo.http.HttpPageResult;
import com.norvavel.develop.transport.data.pojo.http.RequestBase;
import com.norvavel.develop.transport.data.pojo.http.result.DeviceBindLocationResult;
import com.norvavel.develop.transport.data.pojo.task.Hospital;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BluetoothHttpService {


    /**
     * The Response wrapper exposes status and headers, and with the RxJava2 adapter non-2xx
     * replies arrive as values, not errors.
     */
    @POST(ApiPath.common)
    Observable<Response<DeviceBindLocationResult>> getBluetoothBindLocation(@Body RequestBase base);

    @POST(ApiPath.common)
    Observable<HttpPageResult<BindingLocation>> getBindingLocation(@Body RequestBase base);

    @POST(ApiPath.common)
    Observable<JSONObject> delPatrolpos(@Body RequestBase base);

    @POST(ApiPath.common)
    Observable<List<Hospital>> getHospitalList(@Body RequestBase base);

    @Headers(ApiPath.KEY_URL_TYPE + ":" + ApiPath.URL_TYPE_DATA_UPLOAD)
    @POST(ApiPath.common)
    Observable<JSONObject> reportTasks(@Body RequestBase base);

}
