/*
 * Runs Bluetooth LE scanning as a foreground service. onCreate posts an ongoing notification and
 * asks the injected TransportBluetoothManager to start scanning. It then starts a one-second timer
 * that starts PttReceiverCreateService whenever that service is not running. onDestroy stops both
 * the scan and the timer, so scanning lasts as long as this service does.
 */
package com.norvavel.develop.logic.bluetooth;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;

import com.blankj.utilcode.util.ServiceUtils;
import com.norvavel.develop.logic.base.widget.PttReceiverCreateService;
import com.norvavel.develop.logic.utils.rxutils.SchedulersCompat;

import dagger.android.DaggerService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class BluetoothScanService extends DaggerService {


    /**
     * DaggerService injects this during super.onCreate(), so it is null before that call.
     */
    @Inject
    TransportBluetoothManager mBluetoothManager;
    private NotificationManager notificationManager;
    private static final String CHANNEL_ID = "channelId";
    private static final String CHANNEL_NAME = "保持蓝牙扫描";
    private Disposable mDisposable;

    public BluetoothScanService() {
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed, which runs onCreate again
        // and so restarts the scan and the timer.
        return START_STICKY;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
        Notification notification = builder.build();
        // Together these flags make the notification ongoing and not clearable by the user.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;

        //适配Android 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // On Android 8.0 and later, the notification uses this channel id, so the channel is
            // created before startForeground posts it.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        // On Android 8.0 and later, TransportBluetoothManager.scan starts this service with
        // startForegroundService, so this call must come promptly.
        startForeground(2, notification);
        mBluetoothManager.scanInService();
        // 查听广播是否在运行
        Observable.interval(1000, TimeUnit.MILLISECONDS).compose(SchedulersCompat.applyIoSchedulers())
                .doOnSubscribe(disposable -> mDisposable = disposable)
                .subscribe(aLong -> {
                    // Checked on every tick; the service is started only when it is found not to
                    // be running.
                    if (!ServiceUtils.isServiceRunning(PttReceiverCreateService.class)) {
                        Intent pttIntent = new Intent(getApplicationContext(), PttReceiverCreateService.class);
                        getApplicationContext().startService(pttIntent);
                    }
                });


    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBluetoothManager.cancelScanInService();
        // mDisposable is assigned only once the interval subscribes, so it may still be null here.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

}
