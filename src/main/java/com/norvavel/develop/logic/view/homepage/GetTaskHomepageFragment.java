/*
 * Shows a paged task list under two tabs, each tab sending a different status value to the task
 * service. Tab changes, pull-to-refresh, scrolling to the end and onResume all lead into getTask,
 * which asks for the list's next page and then fills or extends the adapter. The refresh flag lets
 * only one request run at a time. When a response arrives after the tab or the page was reset, it
 * is dropped and the current tab's first page is requested instead. initView must run before any
 * load, since it sets the binding, the adapter and the starting status.
 */
package com.norvavel.develop.logic.view.homepage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.databinding.FragmentGetTaskHomepageBinding;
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

public class GetTaskHomepageFragment extends IHomepageFragment<FragmentGetTaskHomepageBinding> {

    /**
     * Status values sent with each request. They are also stored as tab tags, but the selection
     * listener picks the status by tab position.
     */
    public static final String TASK_RECEIVE = "1";
    public static final String TASK_GET = "2";
    /**
     * 当前级联选择器状态
     */
    private String mTaskStatus;
    private FragmentGetTaskHomepageBinding mBinding;
    private TaskAdapter mAdapter;

    /**
     * True while a request is in flight; getTask ignores calls until onNext or onError clears it.
     */
    private boolean refresh;
    @Inject
    GlobalData mGlobalData;
    @Inject
    TaskService mTaskService;
    private SettingPopupWindow mSettingPopupWindow;


    public static GetTaskHomepageFragment newInstance() {
        Bundle args = new Bundle();
        GetTaskHomepageFragment fragment = new GetTaskHomepageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_get_task_homepage;
    }

    @Override
    protected void initView(FragmentGetTaskHomepageBinding binding) {
        mBinding = binding;

        // Both tabs are added before initEvent registers the selection listener, so adding them
        // starts no load; the first page comes from onResume.
        mBinding.tabLayout.addTab(mBinding.tabLayout
                .newTab().setTag(TASK_RECEIVE).setText(R.string.un_vie));
        mBinding.tabLayout.addTab(mBinding.tabLayout
                .newTab().setTag(TASK_GET).setText(R.string.un_done));

        mAdapter = new TaskAdapter(getActivity(),mTaskService,mGlobalData,false);

        mAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_get_task_no_task, null, false));

        mBinding.rvTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.rvTask.addItemDecoration(new LineItemDecoration(getActivity(), 10));
        mBinding.rvTask.setAdapter(mAdapter);

        initEvent();

        // Matches the first tab, which the listener maps from position 0 to TASK_RECEIVE.
        mTaskStatus = TASK_RECEIVE;

    }

    @Override
    public void onResume() {
        super.onResume();

        getData();
    }

    private void initEvent() {
        //级联 选择事件的处理
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the first tab added, so it sends TASK_RECEIVE; any other position
                // sends TASK_GET.
                if (tab.getPosition() == 0) {
                    mTaskStatus = TASK_RECEIVE;
                } else {
                    mTaskStatus = TASK_GET;
                }

                // Resetting first makes nextPage start again from the first page, and lets a
                // response still in flight see the reset and be dropped.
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
            mBinding.swRefresh.setRefreshing(true);
            mBinding.rvTask.resetPage();
            getTask(mTaskStatus);
        });

        // Reaching the end asks for the page after the last one loaded; the call is dropped if a
        // request is already running.
        mBinding.rvTask.setOnLoadListener(() -> getTask(mTaskStatus));

        mBinding.setClick(v -> {
            switch (v.getId()) {
                case R.id.iv_setting:
                    if (mSettingPopupWindow == null) {
                        mSettingPopupWindow = new SettingPopupWindow(getActivity());
                    }
                    if (!mSettingPopupWindow.isShowing()) {
                        mSettingPopupWindow.showAsDropDown(v);
                    }
                    break;

            }
        });
    }

    /**
     * 查询状态 获取工单信息
     * @param status
     */
    private void getTask(String status) {

        // A call made while a request runs does nothing. A tab switch or refresh during a load is
        // therefore picked up only by the check in onNext.
        if (!refresh) {
            refresh = true;
            // The page number comes from the list, so after resetPage this requests the first
            // page.
            RequestParams todayTaskParams = new RequestParams.Builder("getLaunchTaskPage")
                    .addDataParam("status", status)
                    .addDataParam("roleType",mGlobalData.getUser().getUser().getRoleType())
                    .setPage(mBinding.rvTask.nextPage()).build();
            mTaskService.getTodayTask(todayTaskParams.getParams())
                    .compose(RxUtil.applyUnitaryTransformer(this))
                    .subscribe(new BaseObserver<HttpPageResult<TaskItem>>() {

                        @Override
                        public void onNext(HttpPageResult<TaskItem> value) {
                            refresh = false;
                            // The tab changed, or the list was pulled or reloaded, while this page
                            // loaded: load the selected tab's first page.
                            if (!status.equals(mTaskStatus) || mBinding.rvTask.isReset()) {
                                getData();
                                return;
                            }
                            mBinding.swRefresh.setRefreshing(false);
                            // The first page replaces the adapter's data and later pages are
                            // appended; isEnd tells the list whether more pages can be loaded.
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
                            // Clearing the flag lets the next pull or scroll retry, while the list
                            // shows its failed state.
                            refresh = false;
                            mBinding.swRefresh.setRefreshing(false);
                            mBinding.rvTask.loadFailed();
                        }
                    });
        }
    }

    @Override
    public void getData() {
        // Resetting before loading makes every getData call fetch the first page of the current
        // tab.
        mBinding.rvTask.resetPage();
        getTask(mTaskStatus);
    }
}
