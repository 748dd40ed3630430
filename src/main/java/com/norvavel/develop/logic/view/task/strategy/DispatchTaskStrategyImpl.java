/*
 * Adds to the normal strategy a selectable type, its own title and two pieces of state, the chosen
 * executor and the vie flag, which executorID() combines when asked.
 */
package com.norvavel.develop.logic.view.task.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.transport.data.pojo.task.TaskType;

/**
 * Strategy for a dispatcher's new task: the type is chosen on the screen, and the task goes to
 * the chosen executor, or to nobody when it is left open for grabbing (vie).
 */
public class DispatchTaskStrategyImpl extends NormalTaskStrategyImpl {

    private String mExecutorID;
    private boolean mVie;

    /**
     * Starts from an empty TaskType; it stays empty until setTaskType stores the one picked on the
     * screen.
     */
    public DispatchTaskStrategyImpl() {
        super(new TaskType());
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.dispatch_task);
    }

    @Override
    public boolean displayTypeSelectView() {
        return true;
    }

    @Override
    public String executorID() {
        // Open for grabbing sends no executor, even if one was chosen before.
        if (TextUtils.isEmpty(mExecutorID) || mVie) {
            // Example: executor "a1" with vie true gives "", with vie false gives "a1"; a null or
            // empty executor gives "" either way.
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
}
