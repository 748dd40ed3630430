/*
 * Shows the user's tasks in a paged list, one getTaskPage request per page, with the same
 * TaskAdapter as the homepage. refresh() resets the page counter and loads the first page. It runs
 * in onCreate and on every RefreshListEvent from the RxBus, which CreateTaskActivity sends after
 * adding a task. The list's load listener calls getData for each next page. Each reply replaces
 * the rows or is appended to them, depending on whether it was the first page.
 */
package com.norvavel.develop.logic.view.task;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseActivity;
import com.norvavel.develop.logic.base.titlecontroller.DefaultTitleController;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.LoadRecyclerView;
import com.norvavel.develop.logic.databinding.ViewTitleBinding;
import com.norvavel.develop.logic.utils.rxutils.RxUtil;
import com.norvavel.develop.logic.view.bluetoothsetting.adapter.LineItemDecoration;
import com.norvavel.develop.logic.view.homepage.adapter.TaskAdapter;
import com.norvavel.develop.transport.data.pojo.GlobalData;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.HttpPageResult;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.task.TaskItem;
import com.norvavel.develop.transport.data.remote.TaskService;
import com.norvavel.develop.transport.utils.rxbus.RxBus;
import com.norvavel.develop.transport.utils.rxbus.event.RefreshListEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

/**
 * All of the user's tasks (getTaskPage), page by page, in the homepage's task rows; reloads when
 * a row's action is done.
 */
public class AllTaskListActivity extends BaseActivity {

    @Inject
    TaskService mTaskService;

    @Inject
    GlobalData mGlobalData;

    private LoadRecyclerView mRvTask;

    private TaskAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_task_list);
        ViewTitleBinding title = DataBindingUtil.bind(findViewById(R.id.v_title));
        title.setController(new DefaultTitleController(getString(R.string.all_task)));
        mRvTask = findViewById(R.id.rv_task);
        mRvTask.setLayoutManager(new LinearLayoutManager(this));
        mRvTask.addItemDecoration(new LineItemDecoration(this, 10));
        mAdapter = new TaskAdapter(this, mTaskService, mGlobalData, false);
        mRvTask.setAdapter(mAdapter);
        // The list calls this when it needs the next page.
        mRvTask.setOnLoadListener(this::getData);
        // Bound until DESTROY rather than to the current lifecycle step, so a refresh event still
        // reloads the list while this screen is paused under another one.
        RxBus.getInstance().observer(RefreshListEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(event -> refresh());
        refresh();
    }

    /**
     * resetPage must run before getData, because getData asks nextPage() for the page number.
     */
    private void refresh() {
        mRvTask.resetPage();
        getData();
    }

    /**
     * Sends the current page number only; the server decides which tasks belong to the user.
     */
    private void getData() {
        RequestParams params = new RequestParams.Builder("getTaskPage")
                .setPage(mRvTask.nextPage())
                .build();
        mTaskService.getTaskPage(params.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<HttpPageResult<TaskItem>>() {
                    @Override
                    public void onNext(HttpPageResult<TaskItem> value) {
                        // The first page replaces the rows and later pages append, so a refresh
                        // never duplicates tasks.
                        if (mRvTask.isFirst()) {
                            mAdapter.setData(value.getRecords());
                        } else {
                            mAdapter.addData(value.getRecords());
                        }
                        // The server's end flag tells the list whether another page may be
                        // requested.
                        mRvTask.loadComplete(value.isEnd());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRvTask.loadFailed();
                    }
                });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AllTaskListActivity.class));
    }
}
