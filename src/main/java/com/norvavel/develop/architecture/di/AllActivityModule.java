/*
 * Declares which Activities get Dagger-generated subcomponents: the login Activity with no extra
 * modules, and MainActivity with MainActivityModule's bindings. It also pulls in every Activity
 * binding from the included LogicActivityModule.
 */
package com.norvavel.develop.architecture.di;

import com.norvavel.develop.logic.di.LogicActivityModule;
import com.norvavel.develop.logic.view.homepage.MainActivity;
import com.norvavel.develop.logic.view.users.CreateTaskLoginActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * 整个项目所有Activity
 */
@Module(includes = {LogicActivityModule.class})
public abstract class AllActivityModule {
    @ContributesAndroidInjector
    abstract CreateTaskLoginActivity providerLoginActivity();
    @ContributesAndroidInjector(modules = MainActivityModule.class)
    abstract MainActivity providerMainActivity();
}
