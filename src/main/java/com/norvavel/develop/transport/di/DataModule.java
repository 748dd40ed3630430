/*
 * Builds the networking graph: one OkHttpClient whose interceptor rewrites each request through
 * ApiPath.getHttpUrl, one Retrofit on it, plus Gson, User, GlobalData and FileUploadHelper.
 * Retrofit's base URL only resolves relative paths; the interceptor then moves each request to its
 * final root before it is sent.
 */
package com.norvavel.develop.transport.di;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.norvavel.develop.transport.data.pojo.GlobalData;
import com.norvavel.develop.transport.data.pojo.User;
import com.norvavel.develop.transport.data.pojo.http.FileUploadHelper;
import com.norvavel.develop.transport.data.remote.ApiPath;
import com.norvavel.develop.transport.data.remote.TaskService;
import com.norvavel.develop.transport.data.remote.UserService;
import com.norvavel.develop.transport.utils.retrofitconverter.CustomGsonConverterFactory;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

@Module
public class DataModule {
    @Provides
    @Singleton
    Retrofit getRetrofit(OkHttpClient client, CustomGsonConverterFactory factory) {
        return new Retrofit.Builder()
                .baseUrl(ApiPath.URL)
                .addConverterFactory(factory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    @Provides
    @Singleton
    OkHttpClient getClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(chain -> {
                    Request old = chain.request();
                    Request.Builder builder = old.newBuilder();
                    HttpUrl httpUrl = ApiPath.getHttpUrl(old);
                    builder.removeHeader(ApiPath.KEY_URL_TYPE);
                    // addHeader appends, so a Content-Type or Connection header the request
                    // already carries is sent alongside these rather than replaced.
                    builder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                            .addHeader("Connection", "keep-alive");
                    // Absolute download or upload URLs on other hosts go without the token; no
                    // prefix is added to TOKEN here.
                    if (isApiHost(httpUrl)) {
                        builder.addHeader("Authorization", ApiPath.TOKEN);
                    }
                    Request request = builder
                            .method(old.method(), old.body()).url(httpUrl).build();

                    // Logging writes the whole body into memory; an IOException there fails the
                    // call.
                    LogUtils.v("开始请求：", request.url().url().toString(), bodyToString(request.body()));
                    return chain.proceed(request);
                })
                .build();
    }

    /**
     * Matches on scheme, host (ignoring case) and port, not path: with an https root, any https
     * URL on that host with port 443 matches. Roots are parsed on every call because COMMON_URL
     * and DATA_UPLOAD can be reassigned.
     */
    private static boolean isApiHost(HttpUrl url) {
        if (url == null) {
            return false;
        }
        for (String base : new String[]{ApiPath.COMMON_URL, ApiPath.URL, ApiPath.DATA_UPLOAD}) {
            HttpUrl baseUrl = HttpUrl.parse(base);
            if (baseUrl != null
                    && baseUrl.scheme().equals(url.scheme())
                    && baseUrl.host().equalsIgnoreCase(url.host())
                    && baseUrl.port() == url.port()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null body, as on GET requests, logs as an empty string.
     */
    private static String bodyToString(final RequestBody request) throws IOException {
        String result;
        final Buffer buffer = new Buffer();
        if (request != null) {
            request.writeTo(buffer);
            result = buffer.readUtf8();
        } else {
            result = "";
        }
        return result;
    }


    @Provides
    @Singleton
    Gson getGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    GlobalData getGlobalData(User user) {
        return new GlobalData(user);
    }

    /**
     * GlobalData wraps this single User, which wraps UserService, so both are shared across the
     * component.
     */
    @Provides
    @Singleton
    User getUser(UserService userService) {
        return new User(userService);
    }

    /**
     * Unscoped, so each injection point gets its own FileUploadHelper.
     */
    @Provides
    FileUploadHelper getFileUpload(TaskService taskService) {
        return new FileUploadHelper(taskService);
    }
}
