/*
 * Creates IDeliveryRepository by passing a RetrofitUtils to the module's provideDeliveryRepository
 * method. get forwards to provideInstance, which resolves RetrofitUtils from its provider at call
 * time and calls proxyProvideDeliveryRepository. No instance is held here between calls.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.api.RetrofitUtils;
import com.briritia.farfor.data.repository.deliveryReposetory.IDeliveryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideDeliveryRepositoryFactory implements Factory<IDeliveryRepository> {
  private final RepositoryModule module;

  /**
   * Stored unresolved. Its get runs inside provideInstance, once for each repository requested.
   */
  private final Provider<RetrofitUtils> retrofitUtilsProvider;

  public RepositoryModule_ProvideDeliveryRepositoryFactory(RepositoryModule module,
      Provider<RetrofitUtils> retrofitUtilsProvider) {
    this.module = module;
    this.retrofitUtilsProvider = retrofitUtilsProvider;
  }

  @Override
  public IDeliveryRepository get() {
    return provideInstance(module, retrofitUtilsProvider);
  }

  public static IDeliveryRepository provideInstance(RepositoryModule module,
      Provider<RetrofitUtils> retrofitUtilsProvider) {
    return proxyProvideDeliveryRepository(module, retrofitUtilsProvider.get());
  }

  public static RepositoryModule_ProvideDeliveryRepositoryFactory create(RepositoryModule module,
      Provider<RetrofitUtils> retrofitUtilsProvider) {
    return new RepositoryModule_ProvideDeliveryRepositoryFactory(module, retrofitUtilsProvider);
  }

  public static IDeliveryRepository proxyProvideDeliveryRepository(RepositoryModule instance,
      RetrofitUtils retrofitUtils) {
    // A null repository from the module fails in checkNotNull with the given message instead of
    // reaching callers.
    return Preconditions.checkNotNull(instance.provideDeliveryRepository(retrofitUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
