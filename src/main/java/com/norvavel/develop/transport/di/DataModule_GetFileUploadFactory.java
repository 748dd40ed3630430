package com.norvavel.develop.transport.di;

import com.norvavel.develop.transport.data.pojo.http.FileUploadHelper;
import com.norvavel.develop.transport.data.remote.TaskService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_GetFileUploadFactory implements Factory<FileUploadHelper> {
  private final DataModule module;

  private final Provider<TaskService> taskServiceProvider;

  public DataModule_GetFileUploadFactory(DataModule module,
      Provider<TaskService> taskServiceProvider) {
    this.module = module;
    this.taskServiceProvider = taskServiceProvider;
  }

  @Override
  public FileUploadHelper get() {
    return provideInstance(module, taskServiceProvider);
  }

  public static FileUploadHelper provideInstance(DataModule module,
      Provider<TaskService> taskServiceProvider) {
    return proxyGetFileUpload(module, taskServiceProvider.get());
  }

  public static DataModule_GetFileUploadFactory create(DataModule module,
      Provider<TaskService> taskServiceProvider) {
    return new DataModule_GetFileUploadFactory(module, taskServiceProvider);
  }

  public static FileUploadHelper proxyGetFileUpload(DataModule instance, TaskService taskService) {
    return Preconditions.checkNotNull(instance.getFileUpload(taskService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
