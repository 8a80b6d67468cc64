/*
 * Supplies an IPreferencesRepository straight from RepositoryModule.providePreferencesRepository,
 * which takes no inputs. get() goes through provideInstance to the proxy method, which fails on a
 * null result. The factory stores only the module, so each get() calls the module method anew.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvidePreferencesRepositoryFactory implements Factory<IPreferencesRepository> {
    private final RepositoryModule module;

    public RepositoryModule_ProvidePreferencesRepositoryFactory(RepositoryModule module) {
        this.module = module;
    }
    @Override
    public IPreferencesRepository get() {
        return provideInstance(module);
    }
    public static IPreferencesRepository provideInstance(RepositoryModule module) {
        return proxyProvidePreferencesRepository(module);
    }
    public static RepositoryModule_ProvidePreferencesRepositoryFactory create(RepositoryModule module) {
        return new RepositoryModule_ProvidePreferencesRepositoryFactory(module);
    }

    public static IPreferencesRepository proxyProvidePreferencesRepository(RepositoryModule instance) {
        // A null return stops here with a NullPointerException carrying this message instead of
        // reaching callers.
        return Preconditions.checkNotNull(instance.providePreferencesRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
