/*
 * Supplies an IWokRepository that RepositoryModule builds from RetrofitUtils. get() passes the
 * stored module and provider to provideInstance, which resolves RetrofitUtils and hands it to
 * proxyProvideWokRepository. That method calls the module and rejects null. The factory holds no
 * result, so each get() runs the module method again.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.api.RetrofitUtils;
import com.briritia.farfor.data.repository.wok.wok_repository.IWokRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/*
    Инициализация репозитория для info wok
     */
public final class RepositoryModule_ProvideWokRepositoryFactory implements Factory<IWokRepository> {
    private final RepositoryModule module;
    private final Provider<RetrofitUtils> retrofitUtilsProvider;
    public RepositoryModule_ProvideWokRepositoryFactory(RepositoryModule module, Provider<RetrofitUtils> retrofitUtilsProvider) {
        this.module = module;
        this.retrofitUtilsProvider = retrofitUtilsProvider;
    }
    @Override
    public IWokRepository get() {
        return provideInstance(module, retrofitUtilsProvider);
    }

    public static IWokRepository provideInstance(RepositoryModule module, Provider<RetrofitUtils> retrofitUtilsProvider) {
        // The provider is asked before the module method runs, so an exception from it ends the
        // call before the module is reached.
        return proxyProvideWokRepository(module, retrofitUtilsProvider.get());
    }
    public static RepositoryModule_ProvideWokRepositoryFactory create(RepositoryModule module, Provider<RetrofitUtils> retrofitUtilsProvider) {
        return new RepositoryModule_ProvideWokRepositoryFactory(module, retrofitUtilsProvider);
    }
    public static IWokRepository proxyProvideWokRepository(RepositoryModule instance,  RetrofitUtils retrofitUtils) {
        return Preconditions.checkNotNull(instance.provideWokRepository(retrofitUtils), "Cannot return null from a non-@Nullable @Provides method");
    }
}
