/*
 * Shows one task's details and lets the user act on it: it fetches the task by id, fills the bound
 * layout, and runs a per-second countdown to the task's overtime. Every resume calls getData,
 * which loads the task into mTask and passes it to setValue to render the images, start and end
 * seats, a log list and the timer. Button clicks read mTask and either open another screen or send
 * a status request to TaskService. Each successful request calls getData again, so the screen is
 * redrawn from the server's answer and not changed locally.
 */
package com.norvavel.develop.logic.view.task;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.google.gson.Gson;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseActivity;
import com.norvavel.develop.logic.base.titlecontroller.DefaultTitleController;
import com.norvavel.develop.logic.base.widget.DefaultGridItemDecoration;
import com.norvavel.develop.logic.databinding.ActivityTaskDetailBinding;
import com.norvavel.develop.logic.utils.rxutils.RxUtil;
import com.norvavel.develop.logic.utils.rxutils.SchedulersCompat;
import com.norvavel.develop.logic.view.task.adapter.TaskImageAdapter;
import com.norvavel.develop.logic.view.task.adapter.TaskLogAdapter;
import com.norvavel.develop.logic.view.users.CreateTaskLoginActivity;
import com.norvavel.develop.transport.data.pojo.GlobalData;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.RequestBase;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.task.ImageFile;
import com.norvavel.develop.transport.data.pojo.task.Seat;
import com.norvavel.develop.transport.data.pojo.task.Task;
import com.norvavel.develop.transport.data.pojo.task.TaskLogList;
import com.norvavel.develop.transport.data.remote.ApiPath;
import com.norvavel.develop.transport.data.remote.TaskService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Screen for one task, which holds the loaded task and the running countdown between network
 * refreshes.
 */
public class TaskDetailActivity extends BaseActivity {

    /**
     * Intent extra holding the task id directly, as put there by start.
     */
    public static final String KEY_TASK_ID = "taskId";

    /**
     * Intent extra holding a JSON object whose "taskId" entry is used when KEY_TASK_ID is absent
     * or empty.
     */
    public static final String EXTRA_MAP = "extraMap";

    private ActivityTaskDetailBinding mBinding;

    private TaskImageAdapter mTaskImageAdapter;

    private TaskLogAdapter mTaskLogAdapter;

    /**
     * Last task returned by getTaskDetails; it stays null until the first response, and click
     * handling depends on that.
     */
    private Task mTask;

    @Inject
    TaskService mTaskService;

    @Inject
    GlobalData mGlobalData;

    /**
     * Subscription of the current countdown, kept so a refresh can stop the old timer before
     * starting a new one.
     */
    private Disposable mDisposable;

    @Inject
    Gson mGson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no token the login screen is started, but this activity still goes on building its
        // views and will still request data.
        if (TextUtils.isEmpty(ApiPath.TOKEN)) {
            CreateTaskLoginActivity.start(this);
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_task_detail);
        mBinding.setTitle(new DefaultTitleController(getString(R.string.task_detail)));
        mBinding.setUser(mGlobalData.getUser().getUser());
        mBinding.rvImage.addItemDecoration(new DefaultGridItemDecoration(15));
        mBinding.rvImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTaskImageAdapter = new TaskImageAdapter();
        mBinding.rvImage.setAdapter(mTaskImageAdapter);
        mBinding.rvDetail.setLayoutManager(new LinearLayoutManager(this));
        mTaskLogAdapter = new TaskLogAdapter();
        mBinding.rvDetail.setAdapter(mTaskLogAdapter);
        initEvent();
    }

    /**
     * Loading here and not in onCreate means the task is fetched again whenever the user comes
     * back from the dispatch, edit or photo screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * One shared listener covers every button in the layout and branches on the view id.
     */
    private void initEvent() {
        mBinding.setClick(v -> {
            // Clicks before the first detail response are ignored, because every branch needs the
            // task id from mTask.
            if (mTask == null) {
                return;
            }
            int id = v.getId();
            // Cancel and urge share one endpoint and differ only in the status sent: "2" for
            // cancel and "1" for urge.
            if (id == R.id.btn_cancel) {
                cancelTask(mTask, "2");
            } else if (id == R.id.btn_urge) {
                cancelTask(mTask, "1");
            } else if (id == R.id.btn_assign) {
                DispatchActivity.startDispatch(this, mTask.getTaskId());
            } else if (id == R.id.btn_change_assign) {
                DispatchActivity.startChangeDispatch(this, mTask.getTaskId(), mTask.getExecutorName());
            } else if (id == R.id.btn_set_vie) {
                DispatchActivity.startSetVie(this, mTask.getTaskId());
            } else if (id == R.id.btn_complete_info) {
                CreateTaskActivity.startComplete(this, mTask.getTaskId(), "");
            } else if (id == R.id.btn_get_task) {
                getTask(mTask, "4");
            } else if (id == R.id.btn_vie_task) {
                getTask(mTask, "5");
            } else if (id == R.id.ll_take_photo) {
                TakeTaskPhotoActivity.start(this, mTask.getTaskCode(), mTask.getClassName(), mTask.getTaskId());
            } else if (id == R.id.btn_complete) {
                completeTask(mTask);
            }
        });
        // Tapping an image opens it full screen; the subscription ends when the activity is
        // destroyed.
        mTaskImageAdapter.itemClick().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(taskPic -> PhotoActivity.start(this, taskPic.getUrl()));
    }

    /**
     * Sends the given status for this task and reloads the details on success; the returned JSON
     * is not read.
     */
    private void cancelTask(Task task, String status) {
        RequestBase request = new RequestParams.Builder("cancelOrUrgingTask")
                .addDataParam("taskId", task.getTaskId())
                .addDataParam("status", status)
                .build()
                .getParams();
        mTaskService.cancelOrUrgingTask(request)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject value) {
                        getData();
                    }
                });
    }

    private void getTask(Task task, String status) {
        RequestBase request = new RequestParams.Builder("robOrAcceptTask")
                .addDataParam("taskId", task.getTaskId())
                .addDataParam("status", status)
                .build()
                .getParams();
        mTaskService.robOrAcceptTask(request)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject value) {
                        getData();
                    }
                });
    }

    /**
     * Sends only the task id under the "completeTask" method name and reloads the details on
     * success.
     */
    private void completeTask(Task task) {
        RequestBase request = new RequestParams.Builder("completeTask")
                .addDataParam("taskId", task.getTaskId())
                .build()
                .getParams();
        mTaskService.cancelOrUrgingTask(request)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject value) {
                        getData();
                    }
                });
    }

    /**
     * Resolves the task id from the intent, requests its details and, on each response, stores the
     * task, binds it and renders it.
     */
    private void getData() {
        String taskID = getIntent().getStringExtra(KEY_TASK_ID);
        // Falls back to the JSON extra. Gson parses it into a generic Map, so the id is cast from
        // whatever the "taskId" value holds.
        if (TextUtils.isEmpty(taskID)) {
            String extraMap = getIntent().getStringExtra(EXTRA_MAP);
            Map map = mGson.fromJson(extraMap, Map.class);
            taskID = (String) map.get("taskId");
        }
        RequestParams request = new RequestParams.Builder("getTaskDetails")
                .addDataParam("taskId", taskID)
                .build();
        mTaskService.getTaskDetails(request.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<Task>() {
                    @Override
                    public void onNext(Task value) {
                        mTask = value;
                        mBinding.setTask(value);
                        setValue(value);
                    }
                });
    }

    /**
     * Renders every part of the task that the data binding does not cover, then restarts the
     * countdown from the task's overtime value.
     */
    private void setValue(Task value) {
        // The urgent badge shows only for type "2".
        mBinding.ivUrgent.setVisibility("2".equals(value.getType()) ? View.VISIBLE : View.GONE);
        List<ImageFile> photoList = mGlobalData.getPhotoList(value.getTaskId());
        mBinding.tvPhotoSize.setText(photoList == null ? "0" : String.valueOf(photoList.size() - 1));
        mTaskImageAdapter.setData(value.getTaskPicList());

        // Each start seat name goes on its own line, and the same text is then searched to colour
        // some of the names.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for (Seat seat : value.getStartSeatList()) {
            stringBuilder.append(seat.getDepaName());
            stringBuilder.append("\n");
        }
        processSpannable(stringBuilder, value.getStartSeatList());
        mBinding.tvStartLocation.setText(stringBuilder);

        SpannableStringBuilder endSpannable = new SpannableStringBuilder();
        for (Seat seat : value.getEndSeatList()) {
            endSpannable.append(seat.getDepaName());
            endSpannable.append("\n");
        }
        processSpannable(endSpannable, value.getEndSeatList());
        mBinding.tvEndLocation.setText(endSpannable);

        // Builds the text rows for the log list in order: optional voice text, optional remarks,
        // one dated row per log entry, optional executor, and always a final urge count and time.
        List<String> detailItem = new ArrayList<>();
        if (!TextUtils.isEmpty(value.getVoiceAnalysis())) {
            detailItem.add("语音翻译：" + value.getVoiceAnalysis());
        }
        if (!TextUtils.isEmpty(value.getRemarks())) {
            detailItem.add("任务描述：" + value.getRemarks());
        }
        // Each log status from 1 to 10 maps to a labelled time row, and pairs 1–2 and 4–5 share a
        // label. Any other status adds no row.
        for (TaskLogList taskLogList : value.getTaskLogList()) {
            if (taskLogList.getStatus() == 1 || taskLogList.getStatus() == 2) {
                detailItem.add("发布时间：" + taskLogList.getRecordTime());
            } else if (taskLogList.getStatus() == 3) {
                detailItem.add("调度时间：" + taskLogList.getRecordTime());
            } else if (taskLogList.getStatus() == 4 || taskLogList.getStatus() == 5) {
                detailItem.add("接单时间：" + taskLogList.getRecordTime());
            } else if (taskLogList.getStatus() == 6) {
                detailItem.add("执行开始时间：" + taskLogList.getRecordTime());
            } else if (taskLogList.getStatus() == 7) {
                detailItem.add("执行结束时间：" + taskLogList.getRecordTime());
            } else if (taskLogList.getStatus() == 8) {
                detailItem.add("超时时间：" + taskLogList.getRecordTime());
            } else if (taskLogList.getStatus() == 9) {
                detailItem.add("异常时间：" + taskLogList.getRecordTime());
            } else if (taskLogList.getStatus() == 10) {
                detailItem.add("取消时间：" + taskLogList.getRecordTime());
            }
        }
        if (!TextUtils.isEmpty(value.getExecutorName())) {
            detailItem.add("执行人：" + value.getExecutorName());
        }
        detailItem.add("催促次数：" + value.getUrgeNum() + "  " + value.getUrgeTime());
        mTaskLogAdapter.setData(detailItem);

        // Shows the starting value at once so the screen is correct before the first tick arrives.
        setTimeout(value.getOvertime());
        // Stops the countdown from an earlier response so that two timers do not write to the same
        // views.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Count the remaining time down once per second
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Ticks count 0, 1, 2 and so on from subscription. With an overtime of
                        // 125, tick 0 shows 2 min 5 s, tick 125 gives 0 and shows the timeout
                        // text, and tick 126 gives −1 and stops the timer.
                        long time = value.getOvertime() - aLong;
                        // The negative value is still passed on below, so the timeout state is set
                        // again on the last tick.
                        if (time < 0) {
                            mDisposable.dispose();
                        }
                        setTimeout(time);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Colours the seat names of type 2 inside text that already holds every name. Each search
     * finds the first match, so when two seats share a name, the span lands on the first
     * occurrence both times.
     */
    private void processSpannable(SpannableStringBuilder stringBuilder, List<Seat> seatList) {
        for (Seat seat : seatList) {
            int indexOf = stringBuilder.toString().indexOf(seat.getDepaName());
            if (seat.getType() == 2) {
                stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#6dacf3")), indexOf, indexOf + seat.getDepaName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * A value of zero or less switches to the timeout text and hides the bottom bar without
     * removing its space. A positive value shows the bar and splits the seconds into minutes and
     * seconds.
     */
    private void setTimeout(long second) {
        if (second <= 0) {
            mBinding.tvTimeout.setVisibility(View.VISIBLE);
            mBinding.llBottom.setVisibility(View.INVISIBLE);
        } else {
            mBinding.tvTimeout.setVisibility(View.GONE);
            mBinding.llBottom.setVisibility(View.VISIBLE);
            // For example, 125 seconds gives minute 2 and second 5, and 59 seconds gives minute 0
            // and second 59.
            int minute = (int) (second / 60);
            int onlySecond = (int) (second % 60);
            mBinding.tvMinute.setText(String.valueOf(minute));
            mBinding.tvSecond.setText(String.valueOf(onlySecond));
        }
    }

    /**
     * Opens this screen with the task id in KEY_TASK_ID, which getData reads before it tries the
     * JSON extra.
     */
    public static void start(Context context, String taskID) {
        Intent starter = new Intent(context, TaskDetailActivity.class);
        starter.putExtra(KEY_TASK_ID, taskID);
        context.startActivity(starter);
    }
}
