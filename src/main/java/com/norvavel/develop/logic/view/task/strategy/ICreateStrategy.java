/*
 * Lets the screen ask one object instead of checking how it was started; setTaskType,
 * setExecutorID and setVie feed the screen's choices back, so the getters and executorID() reflect
 * them afterwards.
 */
package com.norvavel.develop.logic.view.task.strategy;

import android.content.Context;

import com.norvavel.develop.transport.data.pojo.room.ChooseSeat;
import com.norvavel.develop.transport.data.pojo.task.TaskType;

import java.util.List;

/**
 * What differs between the ways CreateTaskActivity is started: the title, whether the type can be
 * chosen, the task's type, the seats and voice it starts with, and the executor it sends.
 */
public interface ICreateStrategy {
    String getTitle(Context context);

    boolean displayTypeSelectView();

    String getTaskTypeID();

    void setTaskType(TaskType taskType);

    TaskType getTaskType();

    List<ChooseSeat> getVoiceStartSeatList();

    List<ChooseSeat> getVoiceEndSeatList();

    String voicePath();

    void playVoice();

    String executorID();

    void setExecutorID(String executorID);

    void setVie(boolean vie);

    void onDestroy();
}
