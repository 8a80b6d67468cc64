/*
 * Produces AppMetricaStorage by passing a preferences repository into the module's
 * provideAppMetricaStoragePtovider method. get goes through provideInstance, which resolves the
 * repository at call time and hands it to proxyProvideAppMetricaStoragePtovider. Nothing is
 * retained in this class, so each get builds through the module again.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;
import com.briritia.farfor.utils.metric.AppMetricaStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAppMetricaStoragePtoviderFactory implements Factory<AppMetricaStorage> {
  private final RepositoryModule module;

  /**
   * Fetched only when an instance is requested, not when the factory is constructed.
   */
  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  public RepositoryModule_ProvideAppMetricaStoragePtoviderFactory(
      RepositoryModule module,
      Provider<IPreferencesRepository> preferencesRepositoryProvider) {
    this.module = module;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public AppMetricaStorage get() {
    return provideInstance(module, preferencesRepositoryProvider);
  }

  public static AppMetricaStorage provideInstance(RepositoryModule module,
      Provider<IPreferencesRepository> preferencesRepositoryProvider) {
    return proxyProvideAppMetricaStoragePtovider(module, preferencesRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideAppMetricaStoragePtoviderFactory create(
      RepositoryModule module,
      Provider<IPreferencesRepository> preferencesRepositoryProvider) {
    return new RepositoryModule_ProvideAppMetricaStoragePtoviderFactory(module, preferencesRepositoryProvider);
  }

  public static AppMetricaStorage proxyProvideAppMetricaStoragePtovider(
      RepositoryModule instance, IPreferencesRepository preferencesRepository) {
    // checkNotNull rejects a null result with the given message, so consumers can rely on getting
    // a non-null storage.
    return Preconditions.checkNotNull(instance.provideAppMetricaStoragePtovider(preferencesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
