/*
 * Registers, through Dagger's Android support, which activities and which service can receive
 * member injection. For each abstract method marked @ContributesAndroidInjector, Dagger generates
 * a subcomponent and an injector factory for the returned class; no code calls these methods by
 * hand. The module has to be installed in a component that also holds Dagger's Android injection
 * module. A class missing from this list fails at runtime when it asks to be injected, because no
 * injector factory is bound for it.
 */
package com.norvavel.develop.logic.di;

import com.norvavel.develop.logic.bluetooth.BluetoothScanService;
import com.norvavel.develop.logic.view.bluetoothsetting.DeviceBindingActivity;
import com.norvavel.develop.logic.view.bluetoothsetting.DeviceListActivity;
import com.norvavel.develop.logic.view.homepage.SettingActivity;
import com.norvavel.develop.logic.view.statistics.TaskStatisticsActivity;
import com.norvavel.develop.logic.view.task.AllTaskListActivity;
import com.norvavel.develop.logic.view.task.CreateTaskActivity;
import com.norvavel.develop.logic.view.task.DispatchActivity;
import com.norvavel.develop.logic.view.task.PhotoActivity;
import com.norvavel.develop.logic.view.task.TakeTaskPhotoActivity;
import com.norvavel.develop.logic.view.task.TaskDetailActivity;
import com.norvavel.develop.logic.view.task.TaskTypeActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The screens and services of the logic part.
 */
@Module
public abstract class LogicActivityModule {
    /**
     * Dagger reads only the return type, so the method name can be anything; adding a screen means
     * adding one more method of this shape.
     */
    @ContributesAndroidInjector
    abstract TaskDetailActivity providerTaskDetailActivity();
    @ContributesAndroidInjector
    abstract PhotoActivity providerPhotoActivity();
    @ContributesAndroidInjector
    abstract CreateTaskActivity providerCreateTaskActivity();
    @ContributesAndroidInjector
    abstract DispatchActivity providerDispatchActivity();
    @ContributesAndroidInjector
    abstract TaskTypeActivity providerTaskTypeActivity();
    @ContributesAndroidInjector
    abstract TaskStatisticsActivity providerTaskStatisticsActivity();
    @ContributesAndroidInjector
    abstract AllTaskListActivity providerAllTaskListActivity();
    @ContributesAndroidInjector
    abstract DeviceListActivity providerDeviceListActivity();
    @ContributesAndroidInjector
    abstract DeviceBindingActivity providerDeviceBindingActivity();
    @ContributesAndroidInjector
    abstract SettingActivity providerSettingActivity();
    /**
     * A Service gets its injector from the same map as the activities, but its fields are filled
     * only when it requests injection itself.
     */
    @ContributesAndroidInjector
    abstract BluetoothScanService providerBluetoothScanService();
    @ContributesAndroidInjector
    abstract TakeTaskPhotoActivity providerTakeTaskPhotoActivity();
}
