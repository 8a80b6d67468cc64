/*
 * Assembles IMetricProfileRepository from four inputs, combined by the module's
 * provideMetricDataProvider method: preferences, push settings, the main repository and a GPS
 * permission checker. IMainRepository and IGpsPermissionChecker are the same types that the
 * main-repository and GPS-checker factories in this package produce, but the caller of create
 * decides which providers are passed in. get runs provideInstance, which resolves all four
 * providers in order and hands the values to proxyProvideMetricDataProvider. Nothing is cached
 * between calls.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.repository.mainRepository.IMainRepository;
import com.briritia.farfor.data.repository.metricProfileRepository.IMetricProfileRepository;
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;
import com.briritia.farfor.data.repository.pushNotificationRepository.IPushSettingsRepository;
import com.briritia.farfor.utils.IGpsPermissionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideMetricDataProviderFactory implements Factory<IMetricProfileRepository> {
  private final RepositoryModule module;

  /**
   * All four providers are held unresolved. Each of their get calls happens inside
   * provideInstance, once for every repository built.
   */
  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<IPushSettingsRepository> pushSettingsRepositoryProvider;

  private final Provider<IMainRepository> mainRepositoryProvider;

  private final Provider<IGpsPermissionChecker> gpsCheckerProvider;

  public RepositoryModule_ProvideMetricDataProviderFactory(RepositoryModule module,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IPushSettingsRepository> pushSettingsRepositoryProvider,
      Provider<IMainRepository> mainRepositoryProvider,
      Provider<IGpsPermissionChecker> gpsCheckerProvider) {
    this.module = module;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.pushSettingsRepositoryProvider = pushSettingsRepositoryProvider;
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.gpsCheckerProvider = gpsCheckerProvider;
  }

  @Override
  public IMetricProfileRepository get() {
    return provideInstance(module, preferencesRepositoryProvider, pushSettingsRepositoryProvider, mainRepositoryProvider, gpsCheckerProvider);
  }

  public static IMetricProfileRepository provideInstance(RepositoryModule module,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IPushSettingsRepository> pushSettingsRepositoryProvider,
      Provider<IMainRepository> mainRepositoryProvider,
      Provider<IGpsPermissionChecker> gpsCheckerProvider) {
    // Arguments are evaluated left to right: preferences, push settings, main repository, then the
    // GPS checker. An exception from one provider stops the ones after it from being called.
    return proxyProvideMetricDataProvider(module, preferencesRepositoryProvider.get(), pushSettingsRepositoryProvider.get(), mainRepositoryProvider.get(), gpsCheckerProvider.get());
  }

  public static RepositoryModule_ProvideMetricDataProviderFactory create(RepositoryModule module,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IPushSettingsRepository> pushSettingsRepositoryProvider,
      Provider<IMainRepository> mainRepositoryProvider,
      Provider<IGpsPermissionChecker> gpsCheckerProvider) {
    // create forwards to the constructor unchanged. A null module or provider is not rejected here
    // and fails once get runs.
    return new RepositoryModule_ProvideMetricDataProviderFactory(module, preferencesRepositoryProvider, pushSettingsRepositoryProvider, mainRepositoryProvider, gpsCheckerProvider);
  }

  public static IMetricProfileRepository proxyProvideMetricDataProvider(RepositoryModule instance,
      IPreferencesRepository preferencesRepository,
      IPushSettingsRepository pushSettingsRepository,
      IMainRepository mainRepository,
      IGpsPermissionChecker gpsChecker) {
    // checkNotNull turns a null from provideMetricDataProvider into an exception with the given
    // message.
    return Preconditions.checkNotNull(instance.provideMetricDataProvider(preferencesRepository, pushSettingsRepository, mainRepository, gpsChecker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
