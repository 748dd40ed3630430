/*
 * Robolectric finds this class beside the manifest's application and builds it for every test.
 * Changing the shadow's storage state must come before super.onCreate, because the log setup runs
 * inside it.
 */
package com.norvavel.develop.architecture;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The application as Robolectric starts it for every test (it takes a Test-prefixed class beside the
 * manifest's): external storage is mounted from the start, as on a phone, so the log files go to the
 * app's own files folder and not to the machine's root folder.
 */
public class TestThisApplication extends ThisApplication {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
