/*
 * Does no work of its own. onStartCommand only returns START_STICKY, and onBind returns null, so
 * clients can start the service but never bind to it.
 */
package com.norvavel.develop.logic.base.widget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started beside the scan service and kept running; the system restarts it if it is killed.
 */
public class PttReceiverCreateService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
