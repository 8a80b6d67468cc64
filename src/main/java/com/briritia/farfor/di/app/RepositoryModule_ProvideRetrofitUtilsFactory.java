/*
 * Supplies RetrofitUtils from RepositoryModule, which needs an IPreferencesRepository to build it.
 * get() hands the stored module and provider to provideInstance, which resolves the preferences
 * repository and passes it to proxyProvideRetrofitUtils. That method calls the module and rejects
 * null. The user, wok and payment info factories take a Provider of RetrofitUtils, so this chain
 * runs beneath theirs when that provider is backed by this factory.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.api.RetrofitUtils;
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRetrofitUtilsFactory implements Factory<RetrofitUtils> {
    private final RepositoryModule module;
    private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

    public RepositoryModule_ProvideRetrofitUtilsFactory(RepositoryModule module, Provider<IPreferencesRepository> preferencesRepositoryProvider) {
        this.module = module;
        this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    }
    @Override
    public RetrofitUtils get() {
        return provideInstance(module, preferencesRepositoryProvider);
    }
    public static RetrofitUtils provideInstance(RepositoryModule module, Provider<IPreferencesRepository> preferencesRepositoryProvider) {
        // The preferences repository is obtained before the module method runs, and any exception
        // from that provider propagates unchanged.
        return proxyProvideRetrofitUtils(module, preferencesRepositoryProvider.get());
    }
    public static RepositoryModule_ProvideRetrofitUtilsFactory create(RepositoryModule module, Provider<IPreferencesRepository> preferencesRepositoryProvider) {
        return new RepositoryModule_ProvideRetrofitUtilsFactory(module, preferencesRepositoryProvider);
    }

    public static RetrofitUtils proxyProvideRetrofitUtils(RepositoryModule instance, IPreferencesRepository preferencesRepository) {
        return Preconditions.checkNotNull(instance.provideRetrofitUtils(preferencesRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
