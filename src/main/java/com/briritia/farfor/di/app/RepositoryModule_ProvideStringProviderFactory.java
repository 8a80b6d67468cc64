/*
 * Supplies a StringProvider from RepositoryModule.provideStringProvider, which needs no inputs.
 * get() delegates through provideInstance to the proxy method. Only the module is stored, so every
 * get() calls the module method again.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.utils.stringProvider.StringProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideStringProviderFactory implements Factory<StringProvider> {
    private final RepositoryModule module;

    public RepositoryModule_ProvideStringProviderFactory(RepositoryModule module) {
        this.module = module;
    }
    @Override
    public StringProvider get() {
        return provideInstance(module);
    }
    public static StringProvider provideInstance(RepositoryModule module) {
        return proxyProvideStringProvider(module);
    }
    public static RepositoryModule_ProvideStringProviderFactory create(RepositoryModule module) {
        return new RepositoryModule_ProvideStringProviderFactory(module);
    }

    public static StringProvider proxyProvideStringProvider(RepositoryModule instance) {
        // Throws a NullPointerException with this message when the module returns null.
        return Preconditions.checkNotNull(instance.provideStringProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
