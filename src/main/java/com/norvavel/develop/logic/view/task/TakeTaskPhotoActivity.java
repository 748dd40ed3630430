/*
 * Lets the user collect photos for one task and either keep them locally or upload them. onCreate
 * fills the grid from a copy of the task's kept list in GlobalData. The "add" tile opens
 * ChoosePhotoPopupWindow, whose result comes back through onActivityResult as a path appended to
 * the grid. Saving replaces the kept list with the grid's photos. Upload sends each photo that
 * lacks a remote URL through FileUploadHelper, attaches all the URLs to the task, and reloads the
 * grid from the server's photo list.
 */
package com.norvavel.develop.logic.view.task;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseActivity;
import com.norvavel.develop.logic.base.titlecontroller.DefaultTitleController;
import com.norvavel.develop.logic.databinding.ActivityTakeTaskPhotoBinding;
import com.norvavel.develop.logic.utils.rxutils.RxUtil;
import com.norvavel.develop.logic.view.task.adapter.TakePhotoAdapter;
import com.norvavel.develop.transport.data.pojo.GlobalData;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.FileUploadHelper;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.task.ImageFile;
import com.norvavel.develop.transport.data.pojo.task.TaskPic;
import com.norvavel.develop.transport.data.remote.TaskService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 任务拍照：照片先暂存在 GlobalData（各任务一份，首项为"add"占位），上传后挂到任务上。
 */
public class TakeTaskPhotoActivity extends BaseActivity {
    /**
     * Extra names written by start and read in onCreate; the task id keys the kept photo list in
     * GlobalData.
     */
    private static final String EXTRA_TASK_CODE = "taskCode";
    private static final String EXTRA_CLASS_NAME = "className";
    private static final String EXTRA_TASK_ID = "taskId";
    /**
     * Upload type of photos ("2" is voice).
     */
    private static final String UPLOAD_TYPE_PHOTO = "1";

    @Inject
    GlobalData mGlobalData;
    @Inject
    TaskService mTaskService;
    @Inject
    FileUploadHelper mUploadHelper;

    private String mTaskId;
    private TakePhotoAdapter mAdapter;
    private ChoosePhotoPopupWindow mChoosePhotoPopupWindow;

    public static void start(Context context, String taskCode, String className, String taskId) {
        context.startActivity(new Intent(context, TakeTaskPhotoActivity.class).putExtra(EXTRA_TASK_CODE, taskCode)
                .putExtra(EXTRA_CLASS_NAME, className).putExtra(EXTRA_TASK_ID, taskId));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTakeTaskPhotoBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_take_task_photo);
        mTaskId = getIntent().getStringExtra(EXTRA_TASK_ID);
        binding.setTitle(new DefaultTitleController(getString(R.string.take_task_photo)));
        binding.setNo(getIntent().getStringExtra(EXTRA_TASK_CODE));
        binding.setClassName(getIntent().getStringExtra(EXTRA_CLASS_NAME));
        binding.setClick(this::click);

        // A copy: the kept list only changes on save or upload.
        mAdapter = new TakePhotoAdapter(new ArrayList<>(mGlobalData.getPhotoList(mTaskId)));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the "add" tile reacts; tapping a photo does nothing here. The popup is built
            // after this listener is set, which works because the listener only reads it on a
            // click.
            if ("add".equals(mAdapter.getData().get(position).getLocalPath())) {
                mChoosePhotoPopupWindow.show();
            }
        });
        // Three tiles per row.
        binding.rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvPhoto.setAdapter(mAdapter);
        mChoosePhotoPopupWindow = new ChoosePhotoPopupWindow(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each path the popup yields becomes a new ImageFile with no remote URL, so the next
        // upload sends it.
        mChoosePhotoPopupWindow.onActivityResult(requestCode, resultCode, data)
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String path) {
                        mAdapter.addData(new ImageFile(path));
                    }
                });
    }

    private void click(View v) {
        int id = v.getId();
        // Saving replaces whatever was kept for this task with the grid's current photos and then
        // closes; nothing is sent to the server.
        if (id == R.id.btn_save_temp) {
            mGlobalData.clearPhotoList(mTaskId);
            for (ImageFile photo : photos()) {
                mGlobalData.addPhoto(mTaskId, photo);
            }
            ToastUtils.showShort(R.string.save_success);
            finish();
        } else if (id == R.id.btn_upload) {
            upload();
        }
    }

    /**
     * The photos of the list, without the "add" tile.
     */
    private List<ImageFile> photos() {
        List<ImageFile> photos = new ArrayList<>();
        for (ImageFile file : mAdapter.getData()) {
            if (!"add".equals(file.getLocalPath())) {
                photos.add(file);
            }
        }
        return photos;
    }

    /**
     * Uploads the photos not uploaded yet one after another, attaches all of them to the task and
     * shows the task's photos as the server has them; the kept list is emptied then.
     */
    private void upload() {
        List<ImageFile> photos = photos();
        if (photos.isEmpty()) {
            ToastUtils.showShort(R.string.please_add_photo);
            return;
        }
        showProgress();
        // concatMap uploads one file at a time and keeps their order. For example, photos A
        // (already has a URL) and B (none) give one upload, for B, and the urls "urlA,urlB". If
        // any upload fails, the whole chain ends in onError, so no URLs are attached.
        Observable.fromIterable(photos)
                .concatMap(file -> TextUtils.isEmpty(file.getRemoteUrl())
                        ? mUploadHelper.upload(this, file.getLocalPath(), UPLOAD_TYPE_PHOTO).map(pair -> {
                            // The URL is written onto the ImageFile taken from the grid's data, so
                            // a retry after a later failure skips this photo at the isEmpty check.
                            file.setRemoteUrl(pair.second);
                            return file;
                        })
                        : Observable.just(file))
                .map(ImageFile::getRemoteUrl)
                .toList()
                .toObservable()
                .flatMap(urls -> mTaskService.addOrUpdateTaskPic(new RequestParams.Builder("addOrUpdateTaskPic")
                        .addDataParam("taskId", mTaskId)
                        .addDataParam("urls", TextUtils.join(",", urls))
                        .build().getParams()))
                .flatMap(result -> mTaskService.getTaskPicList(new RequestParams.Builder("getTaskPicList")
                        .addDataParam("taskId", mTaskId)
                        .build().getParams()))
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<List<TaskPic>>() {
                    @Override
                    public void onNext(List<TaskPic> pics) {
                        dismissProgress();
                        // Once the photos are on the server, the local ones are no longer kept for
                        // this task.
                        mGlobalData.clearPhotoList(mTaskId);
                        // A copy of the kept list, which holds just the "add" tile now.
                        List<ImageFile> list = new ArrayList<>(mGlobalData.getPhotoList(mTaskId));
                        for (TaskPic pic : pics) {
                            // A server photo uses its URL as both local path and remote URL, so it
                            // never matches "add" and is never uploaded again.
                            ImageFile file = new ImageFile(pic.getUrl());
                            file.setRemoteUrl(pic.getUrl());
                            list.add(file);
                        }
                        mAdapter.setNewData(list);
                        ToastUtils.showShort(R.string.upload_success);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgress();
                    }
                });
    }
}
