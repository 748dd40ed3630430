package com.norvavel.develop.logic.di;

import com.norvavel.develop.logic.view.statistics.TaskStatisticsActivity;
import com.norvavel.develop.logic.view.task.AllTaskListActivity;
import com.norvavel.develop.logic.view.task.CreateTaskActivity;
import com.norvavel.develop.logic.view.task.DispatchActivity;
import com.norvavel.develop.logic.view.task.PhotoActivity;
import com.norvavel.develop.logic.view.task.TaskDetailActivity;
import com.norvavel.develop.logic.view.task.TaskTypeActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The screens and services of the logic part.
 */
@Module
public abstract class LogicActivityModule {
    @ContributesAndroidInjector
    abstract TaskDetailActivity taskDetailActivity();

    @ContributesAndroidInjector
    abstract PhotoActivity photoActivity();

    @ContributesAndroidInjector
    abstract CreateTaskActivity createTaskActivity();

    @ContributesAndroidInjector
    abstract DispatchActivity dispatchActivity();

    @ContributesAndroidInjector
    abstract TaskTypeActivity taskTypeActivity();

    @ContributesAndroidInjector
    abstract TaskStatisticsActivity taskStatisticsActivity();

    @ContributesAndroidInjector
    abstract AllTaskListActivity allTaskListActivity();
}
