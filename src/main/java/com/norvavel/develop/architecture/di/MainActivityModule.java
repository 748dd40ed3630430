package com.norvavel.develop.architecture.di;

import dagger.Module;

/**
 * The fragments that MainActivity hosts.
 */
@Module
public abstract class MainActivityModule {
}
