/*
 * Dagger bindings that turn the singleton Retrofit from DataModule into the three service proxies.
 */
package com.norvavel.develop.transport.di;

import com.norvavel.develop.transport.data.remote.BluetoothHttpService;
import com.norvavel.develop.transport.data.remote.TaskService;
import com.norvavel.develop.transport.data.remote.UserService;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class ApiServiceModule {

    /**
     * No scope annotation, so every injection calls retrofit.create again and gets a new proxy
     * over the same Retrofit.
     */
    @Provides
    static UserService providesUserService(Retrofit retrofit) {
        return retrofit.create(UserService.class);
    }

    @Provides
    static BluetoothHttpService providesBluetoothService(Retrofit retrofit) {
        return retrofit.create(BluetoothHttpService.class);
    }

    @Provides
    static TaskService providesTaskService(Retrofit retrofit) {
        return retrofit.create(TaskService.class);
    }
}
