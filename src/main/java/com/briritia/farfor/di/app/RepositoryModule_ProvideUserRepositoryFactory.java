/*
 * Supplies an IUserRepository that RepositoryModule builds from RetrofitUtils. get() forwards the
 * stored module and provider to provideInstance, which resolves RetrofitUtils and passes it to
 * proxyProvideUserRepository. That method calls the module and throws on a null result. Nothing is
 * memoised, so each get() repeats the module call.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.api.RetrofitUtils;
import com.briritia.farfor.data.repository.userRepostory.IUserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/*
    Инициализация репозитория исользователя информации
     */
public final class RepositoryModule_ProvideUserRepositoryFactory  implements Factory<IUserRepository> {

    private final RepositoryModule module;
    /**
     * Kept as a Provider so RetrofitUtils is requested only when get() runs.
     */
    private final Provider<RetrofitUtils> retrofitUtilsProvider;
    public RepositoryModule_ProvideUserRepositoryFactory(RepositoryModule module, Provider<RetrofitUtils> retrofitUtilsProvider) {
        this.module = module;
        this.retrofitUtilsProvider = retrofitUtilsProvider;
    }
    @Override
    public IUserRepository get() {
        return provideInstance(module, retrofitUtilsProvider);
    }
    public static IUserRepository provideInstance(RepositoryModule module, Provider<RetrofitUtils> retrofitUtilsProvider) {
        return proxyProvideUserRepository(module, retrofitUtilsProvider.get());
    }
    public static RepositoryModule_ProvideUserRepositoryFactory create(RepositoryModule module, Provider<RetrofitUtils> retrofitUtilsProvider) {
        return new RepositoryModule_ProvideUserRepositoryFactory(module, retrofitUtilsProvider);
    }
    public static IUserRepository proxyProvideUserRepository(RepositoryModule instance, RetrofitUtils retrofitUtils) {
        // Public and static, so the same null check can be applied to a module and a RetrofitUtils
        // passed in directly, without a factory instance.
        return Preconditions.checkNotNull(instance.provideUserRepository(retrofitUtils), "Cannot return null from a non-@Nullable @Provides method");
    }
}
