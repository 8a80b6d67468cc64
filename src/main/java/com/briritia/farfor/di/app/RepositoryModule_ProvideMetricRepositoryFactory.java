/*
 * Creates YandexMetricaHelper by passing an AppMetricaStorage to the module's
 * provideMetricRepository method. AppMetricaStorage is the type produced by the
 * ProvideAppMetricaStoragePtovider factory in this package. get forwards to provideInstance, which
 * resolves the storage at call time and calls proxyProvideMetricRepository, with no caching here.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.utils.metric.AppMetricaStorage;
import com.briritia.farfor.utils.metric.YandexMetricaHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideMetricRepositoryFactory implements Factory<YandexMetricaHelper> {
  private final RepositoryModule module;

  /**
   * Resolved only inside provideInstance, once for each helper built.
   */
  private final Provider<AppMetricaStorage> appMetricaStorageProvider;

  public RepositoryModule_ProvideMetricRepositoryFactory(RepositoryModule module,
      Provider<AppMetricaStorage> appMetricaStorageProvider) {
    this.module = module;
    this.appMetricaStorageProvider = appMetricaStorageProvider;
  }

  @Override
  public YandexMetricaHelper get() {
    return provideInstance(module, appMetricaStorageProvider);
  }

  public static YandexMetricaHelper provideInstance(RepositoryModule module,
      Provider<AppMetricaStorage> appMetricaStorageProvider) {
    return proxyProvideMetricRepository(module, appMetricaStorageProvider.get());
  }

  public static RepositoryModule_ProvideMetricRepositoryFactory create(RepositoryModule module,
      Provider<AppMetricaStorage> appMetricaStorageProvider) {
    return new RepositoryModule_ProvideMetricRepositoryFactory(module, appMetricaStorageProvider);
  }

  public static YandexMetricaHelper proxyProvideMetricRepository(RepositoryModule instance,
      AppMetricaStorage appMetricaStorage) {
    // checkNotNull throws with the given message if the module returns null, so the helper
    // returned is never null.
    return Preconditions.checkNotNull(instance.provideMetricRepository(appMetricaStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
