package com.norvavel.develop.logic.di;

import com.norvavel.develop.logic.bluetooth.BluetoothScanService;
import com.norvavel.develop.logic.view.bluetoothsetting.DeviceBindingActivity;
import com.norvavel.develop.logic.view.bluetoothsetting.DeviceListActivity;
import com.norvavel.develop.logic.view.homepage.SettingActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The screens and services of the logic part.
 */
@Module
public abstract class LogicActivityModule {
    @ContributesAndroidInjector
    abstract DeviceListActivity providerDeviceListActivity();
    @ContributesAndroidInjector
    abstract DeviceBindingActivity providerDeviceBindingActivity();
    @ContributesAndroidInjector
    abstract SettingActivity providerSettingActivity();
    @ContributesAndroidInjector
    abstract BluetoothScanService providerBluetoothScanService();
}
