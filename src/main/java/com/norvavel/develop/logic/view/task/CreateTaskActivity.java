/*
 * Builds and sends the addTask request from a task type, start and end seats, a remark and, for
 * dispatchers, an executor or the grab option. The mode extra picks one ICreateStrategy, which
 * holds the task type, voice path, voice seats and executor, and this activity asks it for them
 * throughout. In normal and dispatch mode, onCreate fills the screen from the strategy right away
 * and fetches the type's common seats. In complete mode, the strategy makes both calls itself once
 * the task is loaded. Each seat grid always ends with a "more" entry. commit reads only the
 * selected entries other than that one, and a success broadcasts RefreshListEvent before
 * finishing.
 */
package com.norvavel.develop.logic.view.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseActivity;
import com.norvavel.develop.logic.base.titlecontroller.DefaultTitleController;
import com.norvavel.develop.logic.base.widget.wheelview.SimpleWheelView;
import com.norvavel.develop.logic.databinding.ActivityCreateTaskBinding;
import com.norvavel.develop.logic.utils.rxutils.RxUtil;
import com.norvavel.develop.logic.view.task.adapter.CommonSeatAdapter;
import com.norvavel.develop.logic.view.task.strategy.CompleteTaskStrategyImpl;
import com.norvavel.develop.logic.view.task.strategy.CreateTaskCallback;
import com.norvavel.develop.logic.view.task.strategy.DispatchTaskStrategyImpl;
import com.norvavel.develop.logic.view.task.strategy.ICreateStrategy;
import com.norvavel.develop.logic.view.task.strategy.NormalTaskStrategyImpl;
import com.norvavel.develop.transport.data.pojo.GlobalData;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.room.ChooseSeat;
import com.norvavel.develop.transport.data.pojo.room.CommonSeatResult;
import com.norvavel.develop.transport.data.pojo.room.IPickerData;
import com.norvavel.develop.transport.data.pojo.task.CommonTaskType;
import com.norvavel.develop.transport.data.pojo.task.ExecutePeople;
import com.norvavel.develop.transport.data.pojo.task.TaskType;
import com.norvavel.develop.transport.data.pojo.task.TaskTypeResult;
import com.norvavel.develop.transport.data.remote.TaskService;
import com.norvavel.develop.transport.data.remote.UserService;
import com.norvavel.develop.transport.utils.rxbus.RxBus;
import com.norvavel.develop.transport.utils.rxbus.event.RefreshListEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Creates a task (addTask): of a type chosen on the homepage, by a dispatcher, or by completing a
 * voice task; the start decides the strategy. Seats come from the type's common seats and the
 * area/room picker; a dispatcher also chooses an executor or leaves the task open for grabbing.
 */
public class CreateTaskActivity extends BaseActivity implements CreateTaskCallback {

    /**
     * Intent keys and mode values. startNormal, startWithDispatch and startComplete write them;
     * onCreate and commit read them. An intent without a mode counts as MODE_NORMAL.
     */
    public static final String KEY_MODE = "mode";
    public static final String KEY_TASK_TYPE = "taskType";
    public static final String KEY_TASK_ID = "taskId";
    public static final String KEY_VOICE_PATH = "voicePath";
    private static final int MODE_NORMAL = 0;
    private static final int MODE_DISPATCH = 1;
    private static final int MODE_COMPLETE = 2;
    /** The seat id of the "more" entry, which opens the area/room picker. */
    private static final String MORE_SEAT_ID = "-1";

    @Inject
    TaskService mTaskService;

    @Inject
    UserService mUserService;

    @Inject
    GlobalData mGlobalData;

    private ActivityCreateTaskBinding mBinding;

    private ICreateStrategy mStrategy;

    /**
     * Separate grids for start and end seats; each ChooseSeat's select flag marks the user's
     * choice.
     */
    private final CommonSeatAdapter mStartAdapter = new CommonSeatAdapter();

    private final CommonSeatAdapter mEndAdapter = new CommonSeatAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_create_task);
        int mode = getIntent().getIntExtra(KEY_MODE, MODE_NORMAL);
        if (mode == MODE_COMPLETE) {
            // Loads the task, then calls afterGetTaskComplete and getCommonLocation itself.
            mStrategy = new CompleteTaskStrategyImpl(this, mTaskService, getIntent().getStringExtra(KEY_TASK_ID),
                    getIntent().getStringExtra(KEY_VOICE_PATH));
        } else if (mode == MODE_DISPATCH) {
            mStrategy = new DispatchTaskStrategyImpl();
        } else {
            // The task type arrives as a Serializable extra, which only startNormal writes.
            mStrategy = new NormalTaskStrategyImpl((TaskType) getIntent().getSerializableExtra(KEY_TASK_TYPE));
        }
        // The title comes from the strategy, so the strategy is created before anything else reads
        // it.
        mBinding.setTitle(new DefaultTitleController(mStrategy.getTitle(this)));
        // initView reads the strategy's voice path, so it runs only after the strategy exists.
        initView();
        if (mode != MODE_COMPLETE) {
            afterGetTaskComplete();
            // When the strategy has no usable type yet, the common seats are fetched later, after
            // the user picks a type in chooseTaskType.
            if (hasTaskType()) {
                getCommonLocation();
            }
        }
    }

    private void initView() {
        mBinding.rvStartLocation.setLayoutManager(new GridLayoutManager(this, 3));
        mBinding.rvStartLocation.setAdapter(mStartAdapter);
        mBinding.rvEndLocation.setLayoutManager(new GridLayoutManager(this, 3));
        mBinding.rvEndLocation.setAdapter(mEndAdapter);
        // A tap in either grid opens the room picker for that grid.
        mStartAdapter.itemClick().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(seat -> showSeatPicker(mStartAdapter));
        mEndAdapter.itemClick().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(seat -> showSeatPicker(mEndAdapter));

        // The play entry is shown only when the strategy has a voice file path.
        mBinding.tvPlayVoice.setVisibility(TextUtils.isEmpty(mStrategy.voicePath()) ? View.GONE : View.VISIBLE);
        mBinding.tvPlayVoice.setOnClickListener(v -> mStrategy.playVoice());

        // Only a dispatcher sends the task to an executor or opens it for grabbing.
        int dispatchVisibility = isDispatcher() ? View.VISIBLE : View.GONE;
        mBinding.tipDispatch.setVisibility(dispatchVisibility);
        mBinding.rgTaskDispatch.setVisibility(dispatchVisibility);
        mBinding.tvDispatchPeople.setVisibility(dispatchVisibility);
        // Checking rb_set_vie switches the strategy to grab mode and hides the executor entry; any
        // other checked button shows the entry again.
        mBinding.rgTaskDispatch.setOnCheckedChangeListener((group, checkedId) -> {
            boolean vie = checkedId == R.id.rb_set_vie;
            mStrategy.setVie(vie);
            mBinding.tvDispatchPeople.setVisibility(vie ? View.GONE : View.VISIBLE);
        });
        mBinding.tvDispatchPeople.setOnClickListener(v -> chooseExecutor());

        // One click handler for the layout's clickable views, told apart by id; other ids do
        // nothing.
        mBinding.setClick(v -> {
            if (v.getId() == R.id.tip_task_type) {
                chooseTaskType();
            } else if (v.getId() == R.id.btn_commit) {
                commit();
            }
        });
    }

    /**
     * Role type "1" is what this screen treats as a dispatcher. It gates the dispatch controls and
     * the executor check in commit.
     */
    private boolean isDispatcher() {
        return "1".equals(mGlobalData.getUser().getUser().getRoleType());
    }

    /**
     * A voice task carries type "0" until it is completed.
     */
    private boolean hasTaskType() {
        // Example: null or "" gives false, "0" gives false, "12" gives true.
        String typeID = mStrategy.getTaskTypeID();
        return !TextUtils.isEmpty(typeID) && !"0".equals(typeID);
    }

    @Override
    public void afterGetTaskComplete() {
        mBinding.tvTaskType.setText(hasTaskType() ? mStrategy.getTaskType().getName() : "");
        setSeats(mStartAdapter, mStrategy.getVoiceStartSeatList(), new ArrayList<>());
        setSeats(mEndAdapter, mStrategy.getVoiceEndSeatList(), new ArrayList<>());
    }

    @Override
    public void getCommonLocation() {
        showProgress();
        RequestParams params = new RequestParams.Builder("getTaskClassSeat")
                .addDataParam("taskClassId", mStrategy.getTaskTypeID())
                .build();
        mTaskService.getTaskClassSeat(params.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<CommonSeatResult>() {
                    @Override
                    public void onNext(CommonSeatResult value) {
                        // Seats already chosen stay chosen; the type's common seats join them.
                        setSeats(mStartAdapter, selectedSeats(mStartAdapter), value.getStartSeatList());
                        setSeats(mEndAdapter, selectedSeats(mEndAdapter), value.getEndSeatList());
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissProgress();
                        super.onError(t);
                    }
                });
    }

    @Override
    public void setPlayVoiceText(int text) {
        mBinding.tvPlayVoice.setText(text);
    }

    /**
     * Builds a grid's list: chosen seats first, then common seats whose id is not already present,
     * then the "more" entry last. Example: chosen [A] and common [A, B] give [A, B, more].
     * showSeatPicker relies on "more" being the last item.
     */
    private void setSeats(CommonSeatAdapter adapter, List<ChooseSeat> chosen, List<ChooseSeat> common) {
        List<ChooseSeat> seats = new ArrayList<>(chosen);
        for (ChooseSeat seat : common) {
            if (indexOf(seats, seat.getSeatId()) < 0) {
                seats.add(seat);
            }
        }
        seats.add(new ChooseSeat(MORE_SEAT_ID, getString(R.string.more_seat)));
        adapter.setData(seats);
    }

    /**
     * Returns a grid's selected seats in list order, leaving out the "more" entry even if it is
     * marked. Used by commit and by getCommonLocation.
     */
    private List<ChooseSeat> selectedSeats(CommonSeatAdapter adapter) {
        List<ChooseSeat> seats = new ArrayList<>();
        for (ChooseSeat seat : adapter.getDataList()) {
            if (seat.isSelect() && !MORE_SEAT_ID.equals(seat.getSeatId())) {
                seats.add(seat);
            }
        }
        return seats;
    }

    /**
     * Linear search comparing seat ids with equals; returns -1 when the id is absent.
     */
    private static int indexOf(List<ChooseSeat> seats, String seatId) {
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).getSeatId().equals(seatId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rooms chosen in the picker are added before the "more" entry, chosen.
     */
    private void showSeatPicker(CommonSeatAdapter adapter) {
        // A new picker is built for each tap, from the area list held in GlobalData.
        SimpleWheelView wheelView = new SimpleWheelView(this, this, new ArrayList<IPickerData>(mGlobalData.getAreaList()), mUserService);
        // A room already in the grid is only marked selected, so it never appears twice.
        wheelView.setSelectCallback(rooms -> {
            List<ChooseSeat> seats = adapter.getDataList();
            for (ChooseSeat room : rooms) {
                int index = indexOf(seats, room.getSeatId());
                if (index >= 0) {
                    seats.get(index).setSelect(true);
                } else {
                    // Inserting at size() - 1 keeps the "more" entry last, where setSeats put it.
                    seats.add(seats.size() - 1, room);
                }
            }
            adapter.notifyDataSetChanged();
        });
        wheelView.showAtLocation(mBinding.getRoot(), Gravity.BOTTOM, 0, 0);
    }

    private void chooseTaskType() {
        // The strategy decides whether the type may be changed; when it says no, taps on the type
        // row do nothing.
        if (!mStrategy.displayTypeSelectView()) {
            return;
        }
        RequestParams params = new RequestParams.Builder("getTaskClass").build();
        mTaskService.getType(params.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<List<TaskTypeResult>>() {
                    @Override
                    public void onNext(List<TaskTypeResult> value) {
                        List<CommonTaskType> types = new ArrayList<>();
                        // The groups' children are merged into one list in group order, so the
                        // dialog's index points straight at a type.
                        for (TaskTypeResult group : value) {
                            types.addAll(group.getChildren());
                        }
                        String[] names = new String[types.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = types.get(i).getName();
                        }
                        new AlertDialog.Builder(CreateTaskActivity.this)
                                .setTitle(R.string.task_type)
                                .setItems(names, (dialog, which) -> {
                                    // The chosen type is copied into a TaskType for the strategy,
                                    // then the common seats are fetched again for it. Seats
                                    // already chosen stay chosen.
                                    mStrategy.setTaskType(TaskType.copy(types.get(which)));
                                    mBinding.tvTaskType.setText(names[which]);
                                    getCommonLocation();
                                })
                                .show();
                    }
                });
    }

    private void chooseExecutor() {
        RequestParams params = new RequestParams.Builder("getTaskExecutorList").build();
        mTaskService.getTaskExecutorList(params.getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<ExecutePeople>() {
                    @Override
                    public void onNext(ExecutePeople value) {
                        List<ExecutePeople.People> people = new ArrayList<>();
                        // People from every group are merged in group order, so the dialog's index
                        // points straight at a person.
                        for (ExecutePeople.Group group : value.getGroups()) {
                            people.addAll(group.getPeople());
                        }
                        String[] names = new String[people.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = people.get(i).getName();
                        }
                        new AlertDialog.Builder(CreateTaskActivity.this)
                                .setTitle(R.string.please_select_executor)
                                .setItems(names, (dialog, which) -> {
                                    mStrategy.setExecutorID(people.get(which).getId());
                                    mBinding.tvDispatchPeople.setText(names[which]);
                                })
                                .show();
                    }
                });
    }

    private void commit() {
        // Ids are joined before the checks; an empty string means no seat was chosen in that grid.
        String startSeatIds = joinIds(selectedSeats(mStartAdapter));
        String endSeatIds = joinIds(selectedSeats(mEndAdapter));
        // The checks run in order (type, start seat, end seat, executor), and the first failure
        // shows its toast and stops.
        if (!hasTaskType()) {
            ToastUtils.showShort(R.string.please_select_task_type);
            return;
        }
        if (startSeatIds.isEmpty()) {
            ToastUtils.showShort(R.string.please_select_start_seat);
            return;
        }
        if (endSeatIds.isEmpty()) {
            ToastUtils.showShort(R.string.please_select_end_seat);
            return;
        }
        // Only a dispatcher with the direct-dispatch button checked must pick an executor; grab
        // mode sends without one.
        if (isDispatcher() && mBinding.rbDispatch.isChecked() && TextUtils.isEmpty(mStrategy.executorID())) {
            ToastUtils.showShort(R.string.please_select_executor);
            return;
        }
        // executorId is always added, taken from the strategy whether or not one was chosen.
        RequestParams.Builder builder = new RequestParams.Builder("addTask")
                .addDataParam("taskClassId", mStrategy.getTaskTypeID())
                .addDataParam("startSeatIds", startSeatIds)
                .addDataParam("endSeatIds", endSeatIds)
                .addDataParam("remarks", mBinding.edtRemark.getText().toString())
                .addDataParam("executorId", mStrategy.executorID());
        // Completing a task sends its id, so the server fills in that task instead of a new one.
        String taskId = getIntent().getStringExtra(KEY_TASK_ID);
        if (!TextUtils.isEmpty(taskId)) {
            builder.addDataParam("taskId", taskId);
        }
        showProgress();
        mTaskService.addTask(builder.build().getParams())
                .compose(RxUtil.applyUnitaryTransformer(this))
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject value) {
                        dismissProgress();
                        ToastUtils.showShort(R.string.create_success);
                        // The refresh event reaches lists listening on the RxBus, such as
                        // AllTaskListActivity, before this screen closes.
                        RxBus.getInstance().send(new RefreshListEvent());
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissProgress();
                        super.onError(t);
                    }
                });
    }

    /**
     * Example: seats with ids 3 and 7 give "3,7". An empty list gives "", which commit treats as
     * no seat chosen.
     */
    private static String joinIds(List<ChooseSeat> seats) {
        StringBuilder ids = new StringBuilder();
        for (ChooseSeat seat : seats) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(seat.getSeatId());
        }
        return ids.toString();
    }

    @Override
    protected void onDestroy() {
        // The strategy's own onDestroy runs first, while the activity is still intact.
        mStrategy.onDestroy();
        super.onDestroy();
    }

    public static void startWithDispatch(Context context) {
        context.startActivity(new Intent(context, CreateTaskActivity.class).putExtra(KEY_MODE, MODE_DISPATCH));
    }

    public static void startNormal(Context context, TaskType taskType) {
        context.startActivity(new Intent(context, CreateTaskActivity.class).putExtra(KEY_MODE, MODE_NORMAL)
                .putExtra(KEY_TASK_TYPE, taskType));
    }

    /**
     * CompleteTaskStrategyImpl receives voiceLocalPath and taskId; commit also reads taskId and
     * sends it with the request.
     */
    public static void startComplete(Context context, String taskId, String voiceLocalPath) {
        context.startActivity(new Intent(context, CreateTaskActivity.class).putExtra(KEY_MODE, MODE_COMPLETE)
                .putExtra(KEY_TASK_ID, taskId).putExtra(KEY_VOICE_PATH, voiceLocalPath));
    }
}
