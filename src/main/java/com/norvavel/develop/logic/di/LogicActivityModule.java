package com.norvavel.develop.logic.di;

import dagger.Module;

/**
 * The screens and services of the logic part.
 */
@Module
public abstract class LogicActivityModule {
}
