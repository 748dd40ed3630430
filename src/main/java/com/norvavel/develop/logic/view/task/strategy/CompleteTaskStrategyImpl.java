/*
 * Backs a task-editing screen that completes an existing task. The constructor immediately fetches
 * the task details, and the getters and setters then read and write that fetched Task. Seat lists
 * are turned into pre-selected ChooseSeat entries, and a voice recording at a fixed path can be
 * toggled between playing and stopped. onDestroy cancels a pending fetch and releases the player.
 * Every method that reads mTask throws until the fetch has delivered, which the callback learns
 * through afterGetTaskComplete.
 */
package com.norvavel.develop.logic.view.task.strategy;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.utils.rxutils.SchedulersCompat;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.pojo.room.ChooseSeat;
import com.norvavel.develop.transport.data.pojo.task.Seat;
import com.norvavel.develop.transport.data.pojo.task.Task;
import com.norvavel.develop.transport.data.pojo.task.TaskType;
import com.norvavel.develop.transport.data.remote.TaskService;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CompleteTaskStrategyImpl implements ICreateStrategy {

    /**
     * Stays null until the first playback and is replaced by a new player on each new playback.
     */
    private MediaPlayer mMediaPlayer;
    private final String mVoicePath;
    private Task mTask;
    private CreateTaskCallback mCallback;
    private TaskService mTaskService;
    private String mExecutorID;
    private boolean mVie;
    /**
     * Holds the detail request's subscription so that onDestroy can cancel it.
     */
    private Disposable mTaskDisposable;

    public CompleteTaskStrategyImpl(CreateTaskCallback callback, TaskService taskService, String taskID, String voicePath) {
        mCallback = callback;
        mTaskService = taskService;
        mVoicePath = voicePath;
        // Loading starts during construction, so the callback must already be able to show
        // progress when this object is created.
        getTaskDetail(taskID);
    }

    private void getTaskDetail(String taskID) {
        mCallback.showProgress();
        RequestParams params = new RequestParams.Builder("getTaskDetails")
                .addDataParam("taskId", taskID)
                .build();
        mTaskService.getTaskDetails(params.getParams())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseObserver<Task>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mTaskDisposable = d;
                    }

                    @Override
                    public void onNext(Task value) {
                        mTask = value;
                        // The callback learns that mTask is ready before the progress handling
                        // below.
                        mCallback.afterGetTaskComplete();
                        // When the task has no type id (empty or "0"), loading ends here.
                        // Otherwise progress is not dismissed here, and the callback goes on to
                        // load common locations.
                        if(TextUtils.isEmpty(mTask.getTypeID()) || "0".equals(mTask.getTypeID()))
                            mCallback.dismissProgress();
                        else mCallback.getCommonLocation();
                    }
                });
    }

    @Override
    public String getTitle(Context context) {
        return "完善任务";
    }

    @Override
    public boolean displayTypeSelectView() {
        return true;
    }

    @Override
    public String getTaskTypeID() {
        return mTask.getTypeID();
    }

    @Override
    public void setTaskType(TaskType taskType) {
        // Both the id and the display name are copied onto the fetched task, so getTaskType later
        // reflects the choice.
        mTask.setTypeID(taskType.getId());
        mTask.setClassName(taskType.getName());
    }

    @Override
    public TaskType getTaskType() {
        // A new TaskType is built on each call, so editing the returned object does not change
        // mTask.
        TaskType taskType = new TaskType();
        taskType.setId(mTask.getTypeID());
        taskType.setName(mTask.getClassName());
        return taskType;
    }

    @Override
    public List<ChooseSeat> getVoiceStartSeatList() {
        List<Seat> startSeatList = mTask.getStartSeatList();
        List<ChooseSeat> list = new ArrayList<>();
        // Every seat starts selected. An empty list gives an empty result, and a null list would
        // throw.
        for(Seat seat : startSeatList){
            ChooseSeat chooseSeat = new ChooseSeat(seat.getSeatId(), seat.getDepaName());
            chooseSeat.setSelect(true);
            list.add(chooseSeat);
        }
        return list;
    }

    @Override
    public List<ChooseSeat> getVoiceEndSeatList() {
        List<Seat> endSeatList = mTask.getEndSeatList();
        List<ChooseSeat> list = new ArrayList<>();
        for(Seat seat : endSeatList){
            ChooseSeat chooseSeat = new ChooseSeat(seat.getSeatId(), seat.getDepaName());
            chooseSeat.setSelect(true);
            list.add(chooseSeat);
        }
        return list;
    }

    @Override
    public String voicePath() {
        return mVoicePath;
    }

    @Override
    public void playVoice() {
        // A tap while playing stops playback and resets the label. Otherwise, if the recording
        // file exists, playback starts from the beginning.
        if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
            mMediaPlayer.stop();
            mCallback.setPlayVoiceText(R.string.click_to_play_voice);
        }else if(!TextUtils.isEmpty(mVoicePath) && FileUtils.isFileExists(mVoicePath)){
            try {
                // The old player is released rather than restarted, because a stopped MediaPlayer
                // must be prepared again before start; a fresh instance avoids that.
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(mVoicePath);
                // prepare() is synchronous and loads the file on the calling thread.
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                mCallback.setPlayVoiceText(R.string.playing);
                mMediaPlayer.setOnCompletionListener(mp ->
                        mCallback.setPlayVoiceText(R.string.click_to_play_voice));
            } catch (IOException e) {
                // On an I/O failure the error is only printed, and the label keeps its previous
                // text.
                e.printStackTrace();
            }
        }
    }

    @Override
    public String executorID() {
        // Returns an empty id when none was set or when vie is on. For example, an executor "abc"
        // with vie set to true yields "".
        if(TextUtils.isEmpty(mExecutorID) || mVie){
            return "";
        }
        return mExecutorID;
    }

    @Override
    public void setExecutorID(String executorID) {
        mExecutorID = executorID;
    }

    @Override
    public void setVie(boolean vie) {
        mVie = vie;
    }

    @Override
    public void onDestroy() {
        // A task fetch still running is dropped with the screen.
        if (mTaskDisposable != null) {
            mTaskDisposable.dispose();
        }
        if (mMediaPlayer != null) {
            // Setting the field to null makes the next playVoice create a new player instead of
            // touching the released one.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
