/*
 * Base strategy holding only the task type: every voice, seat and executor method returns an empty
 * value or does nothing, so the screen gets no preset seats, no recording and no executor.
 * DispatchTaskStrategyImpl extends it and overrides the parts that differ.
 */
package com.norvavel.develop.logic.view.task.strategy;

import android.content.Context;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.transport.data.pojo.room.ChooseSeat;
import com.norvavel.develop.transport.data.pojo.task.TaskType;

import java.util.ArrayList;
import java.util.List;

/**
 * Strategy for a creator's task of a type chosen before the screen opens: the type is fixed, no
 * voice, and no executor is sent (the task is open for grabbing).
 */
public class NormalTaskStrategyImpl implements ICreateStrategy {

    /**
     * Set by the constructor and replaced by setTaskType; getTaskTypeID reads it, so it must not
     * be null by then.
     */
    private TaskType mTaskType;

    public NormalTaskStrategyImpl(TaskType taskType) {
        mTaskType = taskType;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.create_task);
    }

    @Override
    public boolean displayTypeSelectView() {
        return false;
    }

    @Override
    public String getTaskTypeID() {
        return mTaskType.getId();
    }

    @Override
    public void setTaskType(TaskType taskType) {
        mTaskType = taskType;
    }

    @Override
    public TaskType getTaskType() {
        return mTaskType;
    }

    @Override
    public List<ChooseSeat> getVoiceStartSeatList() {
        // A new empty list on every call, so a caller that adds seats to it changes nothing here.
        return new ArrayList<>();
    }

    @Override
    public List<ChooseSeat> getVoiceEndSeatList() {
        return new ArrayList<>();
    }

    @Override
    public String voicePath() {
        return "";
    }

    @Override
    public void playVoice() {
    }

    @Override
    public String executorID() {
        // An empty string, never null, so callers can send it without a null check.
        return "";
    }

    /**
     * Ignored: this strategy never sends an executor, so the choice is dropped.
     */
    @Override
    public void setExecutorID(String executorID) {
    }

    @Override
    public void setVie(boolean vie) {
    }

    @Override
    public void onDestroy() {
    }
}
