/*
 * Sets up app-wide services when the process starts. onCreate first registers the device with the
 * cloud push SDK and, on Android 8.0 and later, creates the notification channel. It then builds
 * the Dagger component and injects the three dispatching injectors, and after that configures
 * UtilCode logging and crash capture. The three injector getters hand those injected fields to
 * dagger.android, so Activities, BroadcastReceivers and Services bound in the component's modules
 * receive their dependencies; the getters return null until injection in onCreate has run.
 */
package com.norvavel.develop.architecture;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.Utils;
import com.norvavel.develop.architecture.di.DaggerThisAppComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasBroadcastReceiverInjector;
import dagger.android.HasServiceInjector;

import javax.inject.Inject;

/**
 * 基础类
 */
public class ThisApplication extends Application implements HasActivityInjector, HasBroadcastReceiverInjector, HasServiceInjector{
    /**
     * Id of the channel created in initAliPush; notifications meant for that channel must be
     * posted with this same id.
     */
    public static final String NORMAL_NOTIFICATION_ID = "1";
    @Inject
    DispatchingAndroidInjector<Activity> mDispatchingAndroidInjector;
    @Inject
    DispatchingAndroidInjector<BroadcastReceiver> mBroadcastReceiverInjector;
    @Inject
    DispatchingAndroidInjector<Service> mServiceInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        initAliPush();

        // Fills the three dispatcher fields; the getters below return these fields, so injection
        // must finish before any Activity, Service or receiver asks for its injector.
        DaggerThisAppComponent.builder()
                .application(this)
                .build()
                .inject(this);
        // utilCode初始化
        Utils.init(this);
        // Logs go only to files, not the console, named with the prefix trans, kept three days,
        // under the app's external files directory in transportLog.
        LogUtils.getConfig()
                .setLogSwitch(true)
                .setConsoleSwitch(false)
                .setLog2FileSwitch(true)
                .setFilePrefix("trans")
                .setSaveDays(3)
                .setDir(PathUtils.getExternalAppFilesPath()+"/transportLog/");

        // The permission is checked once per process start, so crash capture is only set up when
        // the grant already exists; a grant given later takes effect on the next start.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            CrashUtils.init();
        }
    }

    private void initAliPush () {
        PushServiceFactory.init(this);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration completes asynchronously and the callback only logs the result, so a
        // failure does not stop onCreate.
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("init cloudchannel success");
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.e("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        // Channels exist only from API 26, so older versions skip this block; the pattern waits
        // 100 ms and then vibrates for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = NORMAL_NOTIFICATION_ID;
            String name = "任务通知";
            String description = "任务状态的通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[] {100, 100});
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }
    @Override
    public AndroidInjector<Activity> activityInjector() {
        return mDispatchingAndroidInjector;
    }
    @Override
    public AndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return mBroadcastReceiverInjector;
    }
    @Override
    public AndroidInjector<Service> serviceInjector() {
        return mServiceInjector;
    }
}
