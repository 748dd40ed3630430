/*
 * Lets a create strategy drive the create-task screen without knowing its class: progress around
 * its own loading, common seat loading and the voice button's label.
 */
package com.norvavel.develop.logic.view.task.strategy;

import android.support.annotation.StringRes;

/**
 * What a create strategy asks of the create-task screen.
 */
public interface CreateTaskCallback {
    void showProgress();

    void dismissProgress();

    /** The task to complete has arrived: show its type, seats and voice. */
    void afterGetTaskComplete();

    /** Load the common seats of the strategy's task type. */
    void getCommonLocation();

    void setPlayVoiceText(@StringRes int text);
}
