package com.norvavel.develop.transport.di;

import com.norvavel.develop.transport.utils.retrofitconverter.CustomGsonConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DataModule_GetRetrofitFactory implements Factory<Retrofit> {
  private final DataModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CustomGsonConverterFactory> factoryProvider;

  public DataModule_GetRetrofitFactory(DataModule module, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverterFactory> factoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, clientProvider, factoryProvider);
  }

  public static Retrofit provideInstance(DataModule module, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverterFactory> factoryProvider) {
    return proxyGetRetrofit(module, clientProvider.get(), factoryProvider.get());
  }

  public static DataModule_GetRetrofitFactory create(DataModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverterFactory> factoryProvider) {
    return new DataModule_GetRetrofitFactory(module, clientProvider, factoryProvider);
  }

  public static Retrofit proxyGetRetrofit(DataModule instance, OkHttpClient client,
      CustomGsonConverterFactory factory) {
    return Preconditions.checkNotNull(instance.getRetrofit(client, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
