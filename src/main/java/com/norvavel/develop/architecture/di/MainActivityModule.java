/*
 * Declares a Dagger injector for each fragment type that MainActivity hosts. This is what lets
 * BaseFragment.onAttach call AndroidSupportInjection.inject for them. A fragment type that is not
 * declared here gets no injector and fails at attach.
 */
package com.norvavel.develop.architecture.di;

import com.norvavel.develop.logic.view.homepage.CreateTaskHomepageFragment;
import com.norvavel.develop.logic.view.homepage.DispatchHomepageFragment;
import com.norvavel.develop.logic.view.homepage.GetTaskHomepageFragment;
import com.norvavel.develop.logic.view.homepage.WebviewFragment;
import com.norvavel.develop.logic.view.users.MineFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The fragments that MainActivity hosts.
 */
@Module
public abstract class MainActivityModule {
    @ContributesAndroidInjector
    abstract DispatchHomepageFragment providerDispatchHomepageFragment();

    @ContributesAndroidInjector
    abstract CreateTaskHomepageFragment providerCreateTaskHomepageFragment();

    @ContributesAndroidInjector
    abstract GetTaskHomepageFragment providerGetTaskHomepageFragment();

    @ContributesAndroidInjector
    abstract WebviewFragment providerWebviewFragment();

    @ContributesAndroidInjector
    abstract MineFragment providerMineFragment();
}
