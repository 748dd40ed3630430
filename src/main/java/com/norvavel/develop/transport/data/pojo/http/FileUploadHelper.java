/*
 * Uploads a local file with two requests chained by flatMap: getOssValidate first returns the
 * upload target, then uploadFile puts the file there. Nothing runs until the returned Observable
 * is subscribed, and a failure of either request ends it with an error.
 */
package com.norvavel.develop.transport.data.pojo.http;

import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;

import com.norvavel.develop.transport.data.remote.ApiPath;
import com.norvavel.develop.transport.data.remote.TaskService;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Uploads a file where getOssValidate says: to host + dir + file name, read back from
 * urlPrefix + dir + file name.
 */
public class FileUploadHelper {
  /**
   * Every file is sent as raw bytes of this generic type, whatever it contains.
   */
  private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
  private final TaskService mTaskService;

  public FileUploadHelper(TaskService taskService) {
    mTaskService = taskService;
  }

  /**
   * Gives (local path, url of the uploaded file); type "2" is a voice file.
   */
  public Observable<Pair<String, String>> upload(FragmentActivity activity, String filePath, String type) {
    RequestParams params = new RequestParams.Builder(ApiPath.getOssValidate)
        .addDataParam("type", type)
        .build();
    return mTaskService.getOssValidate(params.getParams())
        .flatMap(oss -> {
          File file = new File(filePath);
          // Example: dir "voice/" and file /x/a.amr give name "voice/a.amr", put to host +
          // "voice/a.amr"; dir is joined as it is, so it must end with its own separator.
          String name = oss.getDir() + file.getName();
          return mTaskService.uploadFile(oss.getHost() + name, RequestBody.create(OCTET_STREAM, file))
              .map(result -> Pair.create(filePath, oss.getUrlPrefix() + name));
        });
  }
}
