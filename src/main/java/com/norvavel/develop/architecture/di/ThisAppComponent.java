/*
 * The root Dagger component. The builder takes the Application as a bound instance, which
 * AppModule needs for Context and preferences. inject(ThisApplication) fills the application's
 * fields. It has to run before any activity's AndroidInjection.inject, since that call asks the
 * application for its injector.
 */
package com.norvavel.develop.architecture.di;

import android.app.Application;

import com.norvavel.develop.architecture.ThisApplication;
import com.norvavel.develop.transport.di.ApiServiceModule;
import com.norvavel.develop.transport.di.DataModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

/**
 * The application's object graph, built in ThisApplication.onCreate.
 */
@Singleton
@Component(modules = {AndroidSupportInjectionModule.class, AppModule.class, AllActivityModule.class,
        DataModule.class, ApiServiceModule.class})
public interface ThisAppComponent {
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        ThisAppComponent build();
    }

    void inject(ThisApplication application);
}
