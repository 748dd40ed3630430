/*
 * Task center home page. It shows a paged list of launched tasks with status "1", together with
 * the user's common task types, and lets the user create a task by voice. Each resume loads the
 * common types and reloads the list from its first page. Pull-to-refresh, load-more and a
 * successful voice upload all go through getTask, which the refreshing flag limits to one request
 * at a time. Holding the voice button records into a popup and releasing it stops the recording.
 * The confirmed recording is uploaded, turned into a task with addVoiceTask, and the list is
 * reloaded.
 */
package com.norvavel.develop.logic.view.homepage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.titlecontroller.DefaultTitleController;
import com.norvavel.develop.logic.databinding.FragmentHomepageBinding;
import com.norvavel.develop.logic.utils.rxutils.RxUtil;
import com.norvavel.develop.logic.view.bluetoothsetting.adapter.LineItemDecoration;
import com.norvavel.develop.logic.view.homepage.adapter.TaskAdapter;
import com.norvavel.develop.logic.view.statistics.TaskStatisticsActivity;
import com.norvavel.develop.logic.view.task.CreateTaskActivity;
import com.norvavel.develop.logic.view.task.voice.VoiceInputPopupWindow;
import com.norvavel.develop.logic.view.task.voice.VoiceUploadTipDialog;
import com.norvavel.develop.transport.data.pojo.GlobalData;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.FileUploadHelper;
import com.norvavel.develop.transport.data.pojo.http.HttpPageResult;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.task.CommonTaskType;
import com.norvavel.develop.transport.data.pojo.task.TaskItem;
import com.norvavel.develop.transport.data.pojo.task.TaskType;
import com.norvavel.develop.transport.data.remote.TaskService;
import com.norvavel.develop.transport.data.remote.UserService;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 普通任务首页
 */
public class CreateTaskHomepageFragment extends IHomepageFragment<FragmentHomepageBinding> {

    /**
     * The arguments Bundle is empty.
     */
    public static CreateTaskHomepageFragment newInstance() {
        Bundle args = new Bundle();
        CreateTaskHomepageFragment fragment = new CreateTaskHomepageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    TaskService mTaskService;
    @Inject
    GlobalData mGlobalData;

    private FragmentHomepageBinding mHomepageBinding;
    private TaskAdapter mAdapter;
    private VoiceInputPopupWindow mVoiceInputPopupWindow;
    /**
     * True while a getTask request is pending; cleared in both onNext and onError so later calls
     * can run again.
     */
    private boolean refreshing;

    @Inject
    FileUploadHelper mUploadHelper;

    @Inject
    UserService mUserService;

    @Override
    protected int getContentView() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initView(FragmentHomepageBinding homepageBinding) {
        homepageBinding.setTitleController(getTitleController());
        //初始化列表
        homepageBinding.rvTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        homepageBinding.rvTask.addItemDecoration(new LineItemDecoration(getActivity(), 10));
        mAdapter = new TaskAdapter(getActivity(), mTaskService, mGlobalData);
        //设置空视图
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.task_empty_view, null, false);
        mAdapter.setEmptyView(emptyView);

        // Must be stored before initEvent runs, because every listener set up there reads this
        // field.
        mHomepageBinding = homepageBinding;
        mHomepageBinding.rvTask.setAdapter(mAdapter);

        initEvent();
        // Asks for the microphone up front and ignores the answer; the voice button checks the
        // permission again on each press.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, so the common types and the first page are fetched
        // again.
        getData();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {
        // Resets paging so the next request loads page one and the answer replaces the list
        // instead of extending it.
        mHomepageBinding.swRefresh.setOnRefreshListener(() -> {
            //刷新
            mHomepageBinding.swRefresh.setRefreshing(true);
            mHomepageBinding.rvTask.resetPage();
            getTask();
        });

        //语音输入点击按钮
        mHomepageBinding.ibVoiceInput.setOnTouchListener((v, event) -> {
            //获取权限
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The popup opens only if the permission is already granted; otherwise the press
                // just asks for it, and the user has to press again once it is granted.
                RxPermissions permissions = new RxPermissions(getActivity());
                boolean granted = permissions.isGranted(Manifest.permission.RECORD_AUDIO);
                if (granted) {
                    // The popup hands back the recorded file path; the confirm dialog cannot be
                    // dismissed by back or an outside touch, and its confirm action starts the
                    // upload.
                    mVoiceInputPopupWindow = new VoiceInputPopupWindow(getActivity(), filePath -> {
                        VoiceUploadTipDialog voiceUploadTipDialog = VoiceUploadTipDialog.newInstance(filePath, getActivity().getString(R.string.confirm_publish_voice_task), true);
                        voiceUploadTipDialog.setConfirmCallback(() -> uploadVoice(filePath));
                        voiceUploadTipDialog.setCancelable(false);
                        voiceUploadTipDialog.show(getChildFragmentManager(), "voice_play");
                    });
                    mVoiceInputPopupWindow.show(v);
                }
                permissions.request(Manifest.permission.RECORD_AUDIO)
                        .subscribe();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Releasing or cancelling the touch stops the recording by closing the popup; the
                // null check covers presses that opened no popup because the permission was
                // missing.
                if (mVoiceInputPopupWindow != null && mVoiceInputPopupWindow.isShowing()) {
                    //停止录音
                    mVoiceInputPopupWindow.dismiss();
                }
            }
            // Consuming every event keeps the later UP and CANCEL events coming to this listener.
            return true;
        });

        //加载更多
        mHomepageBinding.rvTask.setOnLoadListener(() -> {
            //获取任务
            getTask();
        });

        //任务类型的点击事件
        mAdapter.taskTypeItemClick()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(commonTaskType -> CreateTaskActivity.startNormal(getActivity(), TaskType.copy(commonTaskType)));

    }

    /**
     * 上传录音文件
     *
     * @param filePath 录音文件路径
     */
    private void uploadVoice(String filePath) {
        showProgress();
        // After the file uploads, the second value of the returned pair is sent as voiceUrl to
        // create the task, so a failed upload never reaches addVoiceTask.
        mUploadHelper.upload(getActivity(), filePath, "2")
                .flatMap((pair) -> {
                    RequestParams params = new RequestParams.Builder("addVoiceTask")
                            .addDataParam("voiceUrl", pair.second)
                            .build();
                    return mTaskService.addVoiceTask(params.getParams());
                })
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject value) {
                        dismissProgress();
                        ToastUtils.showShort(R.string.create_success);
                        // Reloads from page one so the new task shows up; if a request is still
                        // pending, getTask returns at once and the pending answer is handled as
                        // the existing comment on getTask describes.
                        mHomepageBinding.rvTask.resetPage();
                        getTask();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgress();
                    }
                });

    }

    @Override
    public void getData() {
        //获取常用任务类型
        RequestParams params = new RequestParams.Builder("getOftenTaskClass")
                .build();
        // Common types load on their own and fill the adapter's type list, separately from the
        // task list request below.
        mTaskService.getCommonType(params.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<List<CommonTaskType>>() {
                    @Override
                    public void onNext(List<CommonTaskType> value) {
                        mAdapter.setTaskTypeList(value);
                    }
                });

        //获取任务
        mHomepageBinding.rvTask.resetPage();
        getTask();

    }

    private void getTask() {
        // A call made while a request is pending is dropped; if resetPage() was called before it,
        // the pending answer loads the first page instead.
        if (!refreshing) {
            refreshing = true;
        } else {
            return;
        }
        // The status is always "1" here; roleType comes from the logged-in user in GlobalData.
        RequestParams todayTaskParams = new RequestParams.Builder("getLaunchTaskPage")
                .addDataParam("status", "1")
                .addDataParam("roleType", mGlobalData.getUser().getUser().getRoleType())
                .setPage(mHomepageBinding.rvTask.nextPage())
                .build();

        mTaskService.getTodayTask(todayTaskParams.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<HttpPageResult<TaskItem>>() {
                    @Override
                    public void onNext(HttpPageResult<TaskItem> value) {
                        refreshing = false;
                        // An answer for a page asked for before a reset is thrown away and the
                        // request is sent again, so stale rows never reach the list.
                        if (mHomepageBinding.rvTask.isReset()) {
                            getTask();
                            return;
                        }
                        mHomepageBinding.swRefresh.setRefreshing(false);
                        // The first page replaces the list and later pages are appended;
                        // loadComplete passes isEnd so the list stops asking for more after the
                        // last page.
                        if (mHomepageBinding.rvTask.isFirst()) {
                            mAdapter.setData(value.getRecords());
                        } else {
                            mAdapter.addData(value.getRecords());
                        }
                        mHomepageBinding.rvTask.loadComplete(value.isEnd());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        refreshing = false;
                        mHomepageBinding.swRefresh.setRefreshing(false);
                        // Clears the pending flag and the refresh spinner, then reports the
                        // failure to the list.
                        mHomepageBinding.rvTask.loadFailed();
                    }
                });
    }

    private DefaultTitleController getTitleController() {
        // Title with two icons: the first opens task statistics and the second has an empty
        // handler.
        return new DefaultTitleController(getString(R.string.task_center), true, true, R.drawable.statistical, R.drawable.binding,
                v -> TaskStatisticsActivity.start(getActivity()),
                v -> {
                });
    }
}
