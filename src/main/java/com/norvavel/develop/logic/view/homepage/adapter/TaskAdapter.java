/*
 * Binds home-page task rows and turns their buttons into task service calls, with an optional
 * header that holds a grid of task types. Each bind copies the task and the user into the row
 * binding, shows the task's photo count from GlobalData, and starts a background voice download
 * when the task has a URL but no local file. A successful cancel, urge, accept, grab or complete
 * call shows a toast and posts a RefreshListEvent on RxBus so listeners can reload. One
 * MediaPlayer is shared across rows, and each task's playing flag, read again on every bind,
 * drives that row's animated voice icon.
 */
package com.norvavel.develop.logic.view.homepage.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.widget.DefaultGridItemDecoration;
import com.norvavel.develop.logic.base.widget.recyclerviewhelper.BaseRecyclerViewAdapter;
import com.norvavel.develop.logic.databinding.ItemHomepageHeadViewBinding;
import com.norvavel.develop.logic.databinding.ItemHomepageTaskBinding;
import com.norvavel.develop.logic.utils.DownloadUtils;
import com.norvavel.develop.logic.utils.rxutils.SchedulersCompat;
import com.norvavel.develop.logic.view.task.AllTaskListActivity;
import com.norvavel.develop.logic.view.task.CreateTaskActivity;
import com.norvavel.develop.logic.view.task.DispatchActivity;
import com.norvavel.develop.logic.view.task.TakeTaskPhotoActivity;
import com.norvavel.develop.logic.view.task.TaskDetailActivity;
import com.norvavel.develop.logic.view.task.TaskTypeActivity;
import com.norvavel.develop.transport.data.pojo.GlobalData;
import com.norvavel.develop.transport.data.pojo.UserPojo;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.RequestBase;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.task.CommonTaskType;
import com.norvavel.develop.transport.data.pojo.task.ImageFile;
import com.norvavel.develop.transport.data.pojo.task.TaskItem;
import com.norvavel.develop.transport.data.remote.TaskService;
import com.norvavel.develop.transport.utils.rxbus.RxBus;
import com.norvavel.develop.transport.utils.rxbus.event.RefreshListEvent;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TaskAdapter extends BaseRecyclerViewAdapter<TaskItem, ItemHomepageTaskBinding> {

    /**
     * Read once from GlobalData at construction and bound into every row.
     */
    private UserPojo mUserPojo;
    private Context mContext;
    private final TaskService mTaskService;
    /**
     * Shared by all rows; playVoice releases it and builds a new one for each clip.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Null when the header is disabled, which is why both task-type methods check it first.
     */
    private TaskTypeAdapter mAdapter;
    private GlobalData mGlobalData;

    public TaskAdapter(Context context, TaskService taskService, GlobalData globalData) {
        // The header with the task-type grid is enabled by default.
        this(context, taskService, globalData, true);
    }

    public TaskAdapter(Context context, TaskService taskService, GlobalData globalData, boolean isTypeEnable) {
        mContext = context;
        mTaskService = taskService;
        // globalData.getUser() must return non-null here, or construction fails.
        mUserPojo = globalData.getUser().getUser();
        mGlobalData = globalData;
        mMediaPlayer = new MediaPlayer();
        if (isTypeEnable) {
            ItemHomepageHeadViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_homepage_head_view, null, false);
            setHeaderView(binding.getRoot());

            // Four-column grid; the header's labels and arrows open either the task type screen or
            // the all-task list.
            binding.rvTaskType.setLayoutManager(new NoScrollGridManager(context, 4));
            binding.rvTaskType.addItemDecoration(new DefaultGridItemDecoration(13));

            mAdapter = new TaskTypeAdapter();
            binding.rvTaskType.setAdapter(mAdapter);
            binding.setClick(v -> {
                int id = v.getId();
                if (id == R.id.tv_top_other || id == R.id.top_other_right_arrow) {
                    TaskTypeActivity.start(context);
                } else if (id == R.id.right_arrow || id == R.id.tv_all_task) {
                    AllTaskListActivity.start(context);
                }
            });
        }
    }

    /**
     * With the header disabled, callers get Observable.empty(), which completes at once without
     * emitting.
     */
    public Observable<CommonTaskType> taskTypeItemClick() {
        if (mAdapter != null) {
            return mAdapter.itemClick();
        }
        return Observable.empty();
    }

    /**
     * Ignored when the header is disabled.
     */
    public void setTaskTypeList(List<CommonTaskType> list) {
        if (mAdapter != null) {
            mAdapter.setData(list);
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_homepage_task;
    }

    @Override
    protected void onBindItem(ItemHomepageTaskBinding binding, TaskItem task, int position) {

        // Runs before setTask so the binding reads the task after processSeatStr has updated it.
        task.processSeatStr();
        binding.setTask(task);
        binding.setUser(mUserPojo);
        // The urgent badge shows only for task type "2".
        binding.ivUrgent.setVisibility("2".equals(task.getType()) ? View.VISIBLE : View.GONE);

        List<ImageFile> photoList = mGlobalData.getPhotoList(task.getTaskId());
        // A null list shows 0; otherwise the count is one less than the list size, so 3 entries
        // show 2.
        binding.tvPhotoSize.setText(photoList == null ? "0" : String.valueOf(photoList.size() - 1));

        // The icon's drawable must be an AnimationDrawable or the cast throws; a recycled row is
        // either started or reset, so the animation follows the task's playing flag rather than
        // the row.
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivVoiceIcon.getDrawable();
        if (task.isPlaying()) {
            animationDrawable.start();
        } else {
            stopAnimationDrawable(animationDrawable);
        }
        displayVoice(binding, task);
        // Status values sent to the server are: cancel "2", urge "1", accept "4", grab "5". The
        // other buttons open screens keyed by the task id.
        binding.setClick(v -> {
            int id = v.getId();
            if (id == R.id.cl_item_view) {
                TaskDetailActivity.start(binding.getRoot().getContext(), task.getTaskId());
            } else if (id == R.id.v_voice_bg) {
                playVoice(task);
            } else if (id == R.id.btn_cancel) {
                cancelTask(task, "2");
            } else if (id == R.id.btn_urge) {
                cancelTask(task, "1");
            } else if (id == R.id.btn_assign) {
                DispatchActivity.startDispatch(mContext, task.getTaskId());
            } else if (id == R.id.btn_change_assign) {
                DispatchActivity.startChangeDispatch(mContext, task.getTaskId(), task.getExecutorName());
            } else if (id == R.id.btn_set_vie) {
                DispatchActivity.startSetVie(mContext, task.getTaskId());
            } else if (id == R.id.btn_complete_info) {
                CreateTaskActivity.startComplete(mContext, task.getTaskId(), task.getVoiceLocalPath());
            } else if (id == R.id.btn_get_task) {
                getTask(task, "4");
            } else if (id == R.id.btn_vie_task) {
                getTask(task, "5");
            } else if (id == R.id.ll_take_photo) {
                TakeTaskPhotoActivity.start(mContext, task.getTaskCode(), task.getClassName(), task.getTaskId());
            } else if (id == R.id.btn_complete) {
                completeTask(task);
            }
        });
    }

    /**
     * Posts robOrAcceptTask with the task id and status on IO schedulers; only onNext triggers a
     * refresh, and errors are left to BaseObserver.
     */
    private void getTask(TaskItem item, String status) {
        RequestBase params = new RequestParams.Builder("robOrAcceptTask")
                .addDataParam("taskId", item.getTaskId())
                .addDataParam("status", status)
                .build()
                .getParams();
        mTaskService.robOrAcceptTask(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject value) {
                        refreshHomepage();
                    }
                });
    }

    /**
     * Shared success path for every task action in this adapter.
     */
    private void refreshHomepage() {
        ToastUtils.showShort(R.string.operate_done);
        RxBus.getInstance().send(new RefreshListEvent());
    }

    /**
     * Same request shape as getTask under the cancelOrUrgingTask action; the status chooses cancel
     * or urge.
     */
    private void cancelTask(TaskItem item, String status) {
        RequestBase params = new RequestParams.Builder("cancelOrUrgingTask")
                .addDataParam("taskId", item.getTaskId())
                .addDataParam("status", status)
                .build()
                .getParams();
        mTaskService.cancelOrUrgingTask(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject value) {
                        refreshHomepage();
                    }
                });
    }

    /**
     * Builds a completeTask request carrying only the task id and posts it through
     * mTaskService.cancelOrUrgingTask.
     */
    private void completeTask(TaskItem item) {
        RequestBase params = new RequestParams.Builder("completeTask")
                .addDataParam("taskId", item.getTaskId())
                .build()
                .getParams();
        mTaskService.cancelOrUrgingTask(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject value) {
                        refreshHomepage();
                    }
                });
    }

    private void displayVoice(ItemHomepageTaskBinding binding, TaskItem task) {
        // Downloads only when the task has a voice URL and no local path yet; once the path is
        // stored on the task, later binds skip this.
        if (!(TextUtils.isEmpty(task.getVoiceUrl()) || !TextUtils.isEmpty(task.getVoiceLocalPath()))) {
            mTaskService.downloadVoice(task.getVoiceUrl())
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody value) {
                            String localPath = DownloadUtils.writeResponseBodyToDisk(value, task.getVoiceUrl());
                            // An empty path means the write failed; the task keeps no local file,
                            // so playVoice ignores taps on it.
                            if (!TextUtils.isEmpty(localPath)) {
                                task.setVoiceLocalPath(localPath);
                                MediaPlayer mediaPlayer = new MediaPlayer();
                                try {
                                    mediaPlayer.setDataSource(localPath);
                                    mediaPlayer.prepare();
                                    // Whole seconds by integer division, e.g. 4700 ms shows 4.
                                    final int duration = mediaPlayer.getDuration() / 1000;
                                    // The row may show another task by now.
                                    if (binding.getTask() == task) {
                                        binding.tvVoiceTime.setText(mContext.getString(R.string.second_suffix, String.valueOf(duration)));
                                    }
                                    // This player exists only to measure the clip; it is released
                                    // on both the success and the IOException path and is separate
                                    // from mMediaPlayer.
                                    mediaPlayer.release();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    mediaPlayer.release();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Tapping the playing task stops it; tapping any other task stops whatever plays and starts
     * this clip. Tasks with no downloaded file are ignored.
     */
    private void playVoice(TaskItem task) {
        if (TextUtils.isEmpty(task.getVoiceLocalPath())) {
            return;
        }

        if (task.isPlaying()) {
            task.setPlaying(false);
            mMediaPlayer.stop();
            // notifyDataSetChanged rebinds every row so each icon animation matches its task's
            // flag.
            notifyDataSetChanged();
        } else {
            // Every flag is cleared first, so after this call only the new clip's row is marked
            // playing.
            for (TaskItem item : getDataList()) {
                item.setPlaying(false);
            }
            mMediaPlayer.stop();
            mMediaPlayer.release();
            notifyDataSetChanged();
            try {
                // A new player is built for each clip because the old one has already been
                // released.
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(task.getVoiceLocalPath());
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                // The flag is set only after start succeeds; if setDataSource or prepare throws,
                // no row is marked playing.
                task.setPlaying(true);
                notifyDataSetChanged();
                // When the clip ends on its own, the flag is cleared and the rows are rebound,
                // which stops the icon.
                mMediaPlayer.setOnCompletionListener(mp -> {
                    task.setPlaying(false);
                    notifyDataSetChanged();
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Going back to frame 0 shows the first frame instead of the frame where the animation
     * happened to stop.
     */
    private void stopAnimationDrawable(AnimationDrawable drawable) {
        drawable.stop();
        drawable.selectDrawable(0);
    }
}
