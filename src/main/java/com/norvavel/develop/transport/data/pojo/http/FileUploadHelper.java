package com.norvavel.develop.transport.data.pojo.http;

import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;

import com.norvavel.develop.transport.data.remote.TaskService;

import io.reactivex.Observable;

/**
 * SKELETON (foundation): the members that DataModule and CreateTaskHomepageFragment call; the
 * upload itself is written by its issue.
 */
public class FileUploadHelper {
    private final TaskService mTaskService;

    public FileUploadHelper(TaskService taskService) {
        mTaskService = taskService;
    }

    public Observable<Pair<String, String>> upload(FragmentActivity activity, String filePath, String type) {
        return Observable.empty();
    }
}
