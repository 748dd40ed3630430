package com.norvavel.develop.logic.di;

import com.norvavel.develop.logic.view.task.TakeTaskPhotoActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The screens and services of the logic part.
 */
@Module
public abstract class LogicActivityModule {
    @ContributesAndroidInjector
    abstract TakeTaskPhotoActivity takeTaskPhotoActivity();
}
