/*
 * Lists per-type task statistics fetched once with a taskStatistical request. The layout is set
 * directly and only the included title view is bound. The list is prepared first and filled when
 * the single reply arrives. There is no paging and no reload when the user returns to the screen.
 */
package com.norvavel.develop.logic.view.statistics;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseActivity;
import com.norvavel.develop.logic.base.titlecontroller.DefaultTitleController;
import com.norvavel.develop.logic.databinding.ViewTitleBinding;
import com.norvavel.develop.logic.utils.rxutils.RxUtil;
import com.norvavel.develop.logic.view.bluetoothsetting.adapter.LineItemDecoration;
import com.norvavel.develop.logic.view.statistics.adapter.StatisticsAdapter;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.task.Statistics;
import com.norvavel.develop.transport.data.remote.TaskService;

import java.util.List;

import javax.inject.Inject;

/**
 * The caller's task counts per task type (taskStatistical).
 */
public class TaskStatisticsActivity extends BaseActivity {

    @Inject
    TaskService mTaskService;

    private StatisticsAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_statistics);
        // Data binding covers only the title view; the rest of the layout is reached with
        // findViewById.
        ViewTitleBinding title = DataBindingUtil.bind(findViewById(R.id.v_title));
        title.setController(new DefaultTitleController(getString(R.string.task_statistics)));
        RecyclerView rvStatistics = findViewById(R.id.rv_statistics);
        rvStatistics.setLayoutManager(new LinearLayoutManager(this));
        // Separator inset of 10 dp on each side.
        rvStatistics.addItemDecoration(new LineItemDecoration(this, 10));
        mAdapter = new StatisticsAdapter();
        rvStatistics.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams.Builder("taskStatistical").build();
        // RxUtil ties the request to this activity's lifecycle, so a reply that arrives after the
        // screen is gone is not delivered.
        mTaskService.statistics(params.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<List<Statistics>>() {
                    @Override
                    public void onNext(List<Statistics> value) {
                        // The whole list is replaced. No onError is overridden here, so a failure
                        // leaves the list as it was.
                        mAdapter.setData(value);
                    }
                });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskStatisticsActivity.class));
    }
}
