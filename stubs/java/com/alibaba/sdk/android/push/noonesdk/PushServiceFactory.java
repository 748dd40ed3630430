/*
 * Gives one in-memory service per process; unlike the SDK, register makes a fresh random UUID
 * device id on each call, which bindAccount requires first.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Stand-in for the Alibaba cloud push SDK, which no registry here serves. It keeps the bound
 * account on this device only and talks to no push server.
 */
public class PushServiceFactory {
    private static CloudPushService sService;

    public static void init(Context context) {
        if (sService == null) {
            sService = new LocalPushService();
        }
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }

    private static class LocalPushService implements CloudPushService {
        private String mDeviceId;
        private String mAccount;

        @Override
        public void register(Context context, CommonCallback callback) {
            mDeviceId = java.util.UUID.randomUUID().toString();
            callback.onSuccess(mDeviceId);
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (mDeviceId == null) {
                callback.onFailed("NOT_REGISTERED", "register first");
                return;
            }
            mAccount = account;
            callback.onSuccess(account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            String account = mAccount;
            mAccount = null;
            callback.onSuccess(account);
        }
    }
}
