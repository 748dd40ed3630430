/*
 * Lets the user pick who carries out a task and sends that choice to the server. onCreate reads
 * the extras set by the three static starters and picks the title from them. It then wires the
 * executor list and the "all" checkbox and loads the executors with getExecutors. The list adapter
 * holds the single chosen person, and the checkbox and the list clear each other, so at most one
 * of them is active. transfer reads that state and posts it with the task id; on success it
 * broadcasts a list refresh and closes.
 */
package com.norvavel.develop.logic.view.task;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseActivity;
import com.norvavel.develop.logic.base.titlecontroller.DefaultTitleController;
import com.norvavel.develop.logic.databinding.ActivityDispatchBinding;
import com.norvavel.develop.logic.utils.rxutils.RxUtil;
import com.norvavel.develop.logic.view.task.adapter.ExecutorListAdapter;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.task.ExecutePeople;
import com.norvavel.develop.transport.data.remote.TaskService;
import com.norvavel.develop.transport.utils.rxbus.RxBus;
import com.norvavel.develop.transport.utils.rxbus.event.RefreshListEvent;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Dispatches a task to one executor, changes its executor (the current one shown), or opens it
 * for grabbing by everybody ("check all"), through transferTask.
 */
public class DispatchActivity extends BaseActivity {

    /**
     * Extra names shared by the starters below and onCreate; KEY_VIE turns on the open-to-all
     * mode.
     */
    public static final String KEY_TASK_ID = "taskId";
    public static final String KEY_EXECUTOR_NAME = "executorName";
    public static final String KEY_VIE = "vie";

    @Inject
    TaskService mTaskService;

    private ActivityDispatchBinding mBinding;

    private final ExecutorListAdapter mAdapter = new ExecutorListAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_dispatch);
        // Title choice, e.g. startChangeDispatch with a name gives change_assign and startDispatch
        // passes no name so gives assign_task, while startSetVie wins over both with set_vie.
        boolean vie = getIntent().getBooleanExtra(KEY_VIE, false);
        String current = getIntent().getStringExtra(KEY_EXECUTOR_NAME);
        mBinding.setTitle(new DefaultTitleController(getString(vie ? R.string.set_vie
                : TextUtils.isEmpty(current) ? R.string.assign_task : R.string.change_assign)));
        mBinding.setCurrent(current);
        mBinding.expandableList.setAdapter(mAdapter);
        // Picking a person unchecks "all"; returning true marks the click as handled.
        mBinding.expandableList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            mAdapter.setSelected(mAdapter.getChild(groupPosition, childPosition));
            mBinding.cbAllCheck.setChecked(false);
            return true;
        });
        // "All" opens the task for grabbing, so no single executor stays chosen.
        mBinding.cbAllCheck.setChecked(vie);
        // Unchecking does nothing, which keeps the person a child click has just chosen, since
        // that click sets the choice before it unchecks this box. The setChecked(vie) call above
        // runs before this listener is attached, so it never fires the listener.
        mBinding.cbAllCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mAdapter.setSelected(null);
            }
        });
        mBinding.setClick(v -> transfer());
        getExecutors();
    }

    private void getExecutors() {
        RequestParams params = new RequestParams.Builder("getTaskExecutorList").build();
        mTaskService.getTaskExecutorList(params.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<ExecutePeople>() {
                    @Override
                    public void onNext(ExecutePeople value) {
                        // Every group is expanded after the data is set, so all executors show
                        // without tapping a group.
                        mAdapter.setData(value.getGroups());
                        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                            mBinding.expandableList.expandGroup(i);
                        }
                    }
                });
    }

    private void transfer() {
        ExecutePeople.People selected = mAdapter.getSelected();
        // Either a person or "all" must be chosen; the two can't both hold, since each one clears
        // the other.
        if (selected == null && !mBinding.cbAllCheck.isChecked()) {
            ToastUtils.showShort(R.string.please_select_executor);
            return;
        }
        RequestParams params = new RequestParams.Builder("transferTask")
                .addDataParam("taskId", getIntent().getStringExtra(KEY_TASK_ID))
                .addDataParam("executorId", selected == null ? "" : selected.getId())
                .build();
        showProgress();
        mTaskService.transferTask(params.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject value) {
                        dismissProgress();
                        ToastUtils.showShort(R.string.operate_done);
                        // Tells other screens listening on RxBus to reload their task lists before
                        // this one closes.
                        RxBus.getInstance().send(new RefreshListEvent());
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The progress shown before the call is hidden on failure too, and then
                        // the base observer handles the error.
                        dismissProgress();
                        super.onError(t);
                    }
                });
    }

    public static void startDispatch(Context context, String taskId) {
        context.startActivity(new Intent(context, DispatchActivity.class).putExtra(KEY_TASK_ID, taskId));
    }

    public static void startChangeDispatch(Context context, String taskId, String executorName) {
        context.startActivity(new Intent(context, DispatchActivity.class).putExtra(KEY_TASK_ID, taskId)
                .putExtra(KEY_EXECUTOR_NAME, executorName));
    }

    public static void startSetVie(Context context, String taskId) {
        context.startActivity(new Intent(context, DispatchActivity.class).putExtra(KEY_TASK_ID, taskId)
                .putExtra(KEY_VIE, true));
    }
}
