/*
 * Produces IBasketInfoRepository from a preferences repository and a RetrofitUtils, which the
 * module's provideBasketInfoRepository method combines. get calls provideInstance, which resolves
 * both providers, preferences first and RetrofitUtils second, and passes them to
 * proxyProvideBasketInfoRepository. No result is stored, so every get call repeats the whole
 * resolution and the module call.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.api.RetrofitUtils;
import com.briritia.farfor.data.repository.basketRepository.IBasketInfoRepository;
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideBasketInfoRepositoryFactory implements Factory<IBasketInfoRepository> {
  private final RepositoryModule module;

  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<RetrofitUtils> retrofitUtilsProvider;

  public RepositoryModule_ProvideBasketInfoRepositoryFactory(
      RepositoryModule module,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<RetrofitUtils> retrofitUtilsProvider) {
    this.module = module;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.retrofitUtilsProvider = retrofitUtilsProvider;
  }

  @Override
  public IBasketInfoRepository get() {
    return provideInstance(module, preferencesRepositoryProvider, retrofitUtilsProvider);
  }

  public static IBasketInfoRepository provideInstance(RepositoryModule module,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<RetrofitUtils> retrofitUtilsProvider) {
    return proxyProvideBasketInfoRepository(module, preferencesRepositoryProvider.get(), retrofitUtilsProvider.get());
  }

  /**
   * create is a static shorthand for the constructor. The module and both providers are kept as
   * given, and a null among them fails only once get runs.
   */
  public static RepositoryModule_ProvideBasketInfoRepositoryFactory create(RepositoryModule module,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<RetrofitUtils> retrofitUtilsProvider) {
    return new RepositoryModule_ProvideBasketInfoRepositoryFactory(module, preferencesRepositoryProvider, retrofitUtilsProvider);
  }

  public static IBasketInfoRepository proxyProvideBasketInfoRepository(RepositoryModule instance,
      IPreferencesRepository preferencesRepository, RetrofitUtils retrofitUtils) {
    // checkNotNull turns a null from provideBasketInfoRepository into an exception carrying the
    // message, instead of passing null on.
    return Preconditions.checkNotNull(instance.provideBasketInfoRepository(preferencesRepository, retrofitUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
