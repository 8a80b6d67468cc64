/*
 * Supplies an IPushSettingsRepository that RepositoryModule builds from an IPreferencesRepository.
 * get() calls provideInstance, which resolves the preferences provider and passes the result to
 * proxyProvidePushSettingsRepository. That method calls the module and rejects null. No instance
 * is kept, so each get() asks the provider and the module again.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;
import com.briritia.farfor.data.repository.pushNotificationRepository.IPushSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePushSettingsRepositoryFactory implements Factory<IPushSettingsRepository> {
    private final RepositoryModule module;
    /**
     * Holds a Provider rather than the repository itself, so the preferences repository is
     * resolved at each get() and not when the factory is made.
     */
    private final Provider<IPreferencesRepository> preferencesRepositoryProvider;
    public RepositoryModule_ProvidePushSettingsRepositoryFactory(RepositoryModule module, Provider<IPreferencesRepository> preferencesRepositoryProvider) {
        this.module = module;
        this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    }

    @Override
    public IPushSettingsRepository get() {
        return provideInstance(module, preferencesRepositoryProvider);
    }
    public static IPushSettingsRepository provideInstance(RepositoryModule module, Provider<IPreferencesRepository> preferencesRepositoryProvider) {
        return proxyProvidePushSettingsRepository(module, preferencesRepositoryProvider.get());
    }
    public static RepositoryModule_ProvidePushSettingsRepositoryFactory create(RepositoryModule module, Provider<IPreferencesRepository> preferencesRepositoryProvider) {
        // create() only wraps its arguments; neither the module nor the provider is called until
        // get().
        return new RepositoryModule_ProvidePushSettingsRepositoryFactory(module, preferencesRepositoryProvider);
    }

    public static IPushSettingsRepository proxyProvidePushSettingsRepository(RepositoryModule instance, IPreferencesRepository preferencesRepository) {
        return Preconditions.checkNotNull(instance.providePushSettingsRepository(preferencesRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
