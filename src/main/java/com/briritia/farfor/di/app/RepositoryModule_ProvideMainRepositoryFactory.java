/*
 * Creates IMainRepository by passing a RetrofitUtils into the module's provideMainRepository
 * method. get calls provideInstance, which resolves RetrofitUtils at that moment and forwards it
 * to proxyProvideMainRepository. Nothing is cached, so each get repeats both steps.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.api.RetrofitUtils;
import com.briritia.farfor.data.repository.mainRepository.IMainRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideMainRepositoryFactory implements Factory<IMainRepository> {
  private final RepositoryModule module;

  /**
   * Kept as a provider so RetrofitUtils is obtained only when a repository is actually requested.
   */
  private final Provider<RetrofitUtils> retrofitUtilsProvider;

  public RepositoryModule_ProvideMainRepositoryFactory(RepositoryModule module,
      Provider<RetrofitUtils> retrofitUtilsProvider) {
    this.module = module;
    this.retrofitUtilsProvider = retrofitUtilsProvider;
  }

  @Override
  public IMainRepository get() {
    return provideInstance(module, retrofitUtilsProvider);
  }

  public static IMainRepository provideInstance(RepositoryModule module,
      Provider<RetrofitUtils> retrofitUtilsProvider) {
    return proxyProvideMainRepository(module, retrofitUtilsProvider.get());
  }

  /**
   * create forwards to the constructor unchanged. A null module or provider is not rejected here
   * and fails once get runs.
   */
  public static RepositoryModule_ProvideMainRepositoryFactory create(RepositoryModule module,
      Provider<RetrofitUtils> retrofitUtilsProvider) {
    return new RepositoryModule_ProvideMainRepositoryFactory(module, retrofitUtilsProvider);
  }

  public static IMainRepository proxyProvideMainRepository(RepositoryModule instance,
      RetrofitUtils retrofitUtils) {
    // checkNotNull rejects a null from provideMainRepository with the given message.
    return Preconditions.checkNotNull(instance.provideMainRepository(retrofitUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
