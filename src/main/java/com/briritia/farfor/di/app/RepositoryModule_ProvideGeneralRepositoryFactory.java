/*
 * Creates GeneralRepository by handing a RetrofitUtils to the module's provideGeneralRepository
 * method. get relies on provideInstance, which resolves RetrofitUtils on each call and passes it
 * to proxyProvideGeneralRepository. The factory keeps only the module and the provider.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.api.RetrofitUtils;
import com.briritia.farfor.data.repository.generalRepository.GeneralRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideGeneralRepositoryFactory implements Factory<GeneralRepository> {
  private final RepositoryModule module;

  private final Provider<RetrofitUtils> retrofitUtilsProvider;

  public RepositoryModule_ProvideGeneralRepositoryFactory(RepositoryModule module,
      Provider<RetrofitUtils> retrofitUtilsProvider) {
    this.module = module;
    this.retrofitUtilsProvider = retrofitUtilsProvider;
  }

  @Override
  public GeneralRepository get() {
    return provideInstance(module, retrofitUtilsProvider);
  }

  public static GeneralRepository provideInstance(RepositoryModule module,
      Provider<RetrofitUtils> retrofitUtilsProvider) {
    return proxyProvideGeneralRepository(module, retrofitUtilsProvider.get());
  }

  /**
   * create only forwards to the constructor. A null module or provider is not rejected here and
   * fails once get runs.
   */
  public static RepositoryModule_ProvideGeneralRepositoryFactory create(RepositoryModule module,
      Provider<RetrofitUtils> retrofitUtilsProvider) {
    return new RepositoryModule_ProvideGeneralRepositoryFactory(module, retrofitUtilsProvider);
  }

  public static GeneralRepository proxyProvideGeneralRepository(RepositoryModule instance,
      RetrofitUtils retrofitUtils) {
    // checkNotNull rejects a null from provideGeneralRepository with the given message.
    return Preconditions.checkNotNull(instance.provideGeneralRepository(retrofitUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
