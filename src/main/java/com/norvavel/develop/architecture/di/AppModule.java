/*
 * Supplies application-wide objects to the Dagger graph. Context is bound to the Application
 * passed to the component builder. SharedPreferences and TransportBluetoothManager are each built
 * once per component because of @Singleton. The Bluetooth manager receives the same preferences
 * instance that every other injection point gets.
 */
package com.norvavel.develop.architecture.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.norvavel.develop.logic.bluetooth.TransportBluetoothManager;
import com.norvavel.develop.transport.data.pojo.GlobalData;
import com.norvavel.develop.transport.data.remote.BluetoothHttpService;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * What the app's classes take from the application: its context, the one preferences file
 * (token, report switch, distance and time) and the Bluetooth manager that the screens and the
 * scan service share.
 */
@Module
public abstract class AppModule {
    @Binds
    abstract Context bindContext(Application application);

    @Provides
    @Singleton
    static SharedPreferences provideSharedPreferences(Application application) {
        // Always the private file "transport", so every class that injects preferences reads and
        // writes the same store.
        return application.getSharedPreferences("transport", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    static TransportBluetoothManager provideBluetoothManager(Context context, BluetoothHttpService service,
            GlobalData globalData, SharedPreferences sharedPreferences) {
        return new TransportBluetoothManager(context, service, globalData, sharedPreferences);
    }
}
