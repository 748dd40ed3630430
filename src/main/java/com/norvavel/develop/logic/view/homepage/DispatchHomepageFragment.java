/*
 * Dispatcher home page: a list of tasks with three tabs, each bound to one status code sent as
 * "status" in "getLaunchTaskPage". mTaskStatus holds the status of the selected tab, and tab
 * changes, pull-to-refresh and load-more all read it. getTask lets only one request run at a time
 * through the refreshing flag. An answer whose status no longer matches the selected tab, or that
 * arrives after a reset, is thrown away, and getData reloads the first page of the current status.
 * Each resume also reloads from page one.
 */
package com.norvavel.develop.logic.view.homepage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.databinding.FragmentDispathHomepageBinding;
import com.norvavel.develop.logic.utils.rxutils.RxUtil;
import com.norvavel.develop.logic.view.bluetoothsetting.adapter.LineItemDecoration;
import com.norvavel.develop.logic.view.homepage.adapter.TaskAdapter;
import com.norvavel.develop.transport.data.pojo.GlobalData;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.HttpPageResult;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.task.TaskItem;
import com.norvavel.develop.transport.data.remote.TaskService;

import javax.inject.Inject;

public class DispatchHomepageFragment extends IHomepageFragment<FragmentDispathHomepageBinding> {

    @Inject
    TaskService mTaskService;

    @Inject
    GlobalData mGlobalData;

    /**
     * 未派单
     */
    public static final String TASK_UN_DISPATCH = "1";

    /**
     * 超时任务
     */
    public static final String TASK_TIMEOUT = "2";

    /**
     * 全部
     */
    public static final String TASK_ALL = "3";

    private FragmentDispathHomepageBinding mBinding;
    private TaskAdapter mAdapter;

    public static DispatchHomepageFragment newInstance() {

        Bundle args = new Bundle();

        DispatchHomepageFragment fragment = new DispatchHomepageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_dispath_homepage;
    }

    /**
     * Status of the selected tab; set at the end of initView and changed on each tab selection.
     */
    private String mTaskStatus;

    @Override
    protected void initView(FragmentDispathHomepageBinding binding) {
        mBinding = binding;
        //初始化tab
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(R.string.un_dispacth));
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(R.string.timeout_task));
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(R.string.all));
        //初始化列表
        mAdapter = new TaskAdapter(getActivity(), mTaskService, mGlobalData, false);
        mAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_get_task_no_task, null, false));
        mBinding.rvTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.rvTask.addItemDecoration(new LineItemDecoration(getActivity(), 10));
        mBinding.rvTask.setAdapter(mAdapter);
        // Registers the listeners before mTaskStatus is set; they only read it when they fire
        // later.
        initEvent();
        //默认显示 未派单
        mTaskStatus = TASK_UN_DISPATCH;
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order of the tabs added in initView: tapping the second
                // tab, position 1, sets TASK_TIMEOUT, "2".
                int position = tab.getPosition();
                if (position == 0) {
                    mTaskStatus = TASK_UN_DISPATCH;
                } else if (position == 1) {
                    mTaskStatus = TASK_TIMEOUT;
                } else if (position == 2) {
                    mTaskStatus = TASK_ALL;
                }
                // A new status always starts from page one, so its answer replaces the rows of the
                // previous tab.
                mBinding.rvTask.resetPage();
                getTask(mTaskStatus);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mBinding.swRefresh.setOnRefreshListener(() -> {
            //刷新
            mBinding.swRefresh.setRefreshing(true);
            mBinding.rvTask.resetPage();
            getTask(mTaskStatus);
        });

        // Load-more asks for the next page of whichever status is selected at that moment.
        mBinding.rvTask.setOnLoadListener(() -> getTask(mTaskStatus));
    }

    /**
     * 获取任务列表
     *
     * @param status 任务状态
     */
    private void getTask(String status) {
        // A tab switch, pull or reload while a page is loading is dropped here; the answer then
        // loads the first page of the selected status.
        if (!refreshing) {
            refreshing = true;
        } else {
            return;
        }
        RequestParams todayTaskParams = new RequestParams.Builder("getLaunchTaskPage")
                .addDataParam("status", status)
                .addDataParam("roleType", mGlobalData.getUser().getUser().getRoleType())
                .setPage(mBinding.rvTask.nextPage())
                .build();

        mTaskService.getTodayTask(todayTaskParams.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<HttpPageResult<TaskItem>>() {
                    @Override
                    public void onNext(HttpPageResult<TaskItem> value) {
                        refreshing = false;
                        // Example: page one of "1" is loading when the user taps the second tab,
                        // so getTask("2") is dropped. When the "1" answer arrives, "1" differs
                        // from "2", the rows are thrown away and getData loads page one of "2".
                        if (!status.equals(mTaskStatus) || mBinding.rvTask.isReset()) {
                            getData();
                            return;
                        }
                        mBinding.swRefresh.setRefreshing(false);
                        // Page one replaces the list and later pages are appended; loadComplete
                        // with isEnd stops load-more after the last page.
                        if (mBinding.rvTask.isFirst()) {
                            mAdapter.setData(value.getRecords());
                        } else {
                            mAdapter.addData(value.getRecords());
                        }
                        mBinding.rvTask.loadComplete(value.isEnd());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        refreshing = false;
                        mBinding.swRefresh.setRefreshing(false);
                        mBinding.rvTask.loadFailed();
                    }
                });
    }

    /**
     * True while a task request is pending; cleared in onNext and onError.
     */
    private boolean refreshing;

    @Override
    public void getData() {
        //获取任务列表
        mBinding.rvTask.resetPage();
        // Resetting first makes the request load page one of the current status.
        getTask(mTaskStatus);
    }
}
