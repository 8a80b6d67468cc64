/*
 * Supplies an IPaymentInfoRepository that RepositoryModule builds from a RetrofitUtils. get()
 * hands the stored module and provider to provideInstance, which resolves the RetrofitUtils and
 * passes it to proxyProvidePaymentInfoRepository, where a null result is rejected. The factory
 * keeps no result, so each get() calls the module method again.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.api.RetrofitUtils;
import com.briritia.farfor.data.repository.payment_info_repository.IPaymentInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/*
    Инициализация репозитория информации по оплате
     */
public final class RepositoryModule_ProvidePaymentInfoRepositoryFactory implements Factory<IPaymentInfoRepository> {
    private final RepositoryModule module;
    /**
     * Kept as a Provider rather than a RetrofitUtils, so the dependency is requested only when
     * get() runs and not when the factory is built.
     */
    private final Provider<RetrofitUtils> retrofitUtilsProvider;

    public RepositoryModule_ProvidePaymentInfoRepositoryFactory(RepositoryModule module, Provider<RetrofitUtils> retrofitUtilsProvider) {
        this.module = module;
        this.retrofitUtilsProvider = retrofitUtilsProvider;
    }
    @Override
    public IPaymentInfoRepository get() {
        return provideInstance(module, retrofitUtilsProvider);
    }
    public static IPaymentInfoRepository provideInstance(RepositoryModule module, Provider<RetrofitUtils> retrofitUtilsProvider) {
        return proxyProvidePaymentInfoRepository(module, retrofitUtilsProvider.get());
    }
    public static RepositoryModule_ProvidePaymentInfoRepositoryFactory create(RepositoryModule module, Provider<RetrofitUtils> retrofitUtilsProvider) {
        return new RepositoryModule_ProvidePaymentInfoRepositoryFactory(module, retrofitUtilsProvider);
    }
    public static IPaymentInfoRepository proxyProvidePaymentInfoRepository(RepositoryModule instance, RetrofitUtils retrofitUtils) {
        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // method returns null, so callers never receive null.
        return Preconditions.checkNotNull(instance.providePaymentInfoRepository(retrofitUtils), "Cannot return null from a non-@Nullable @Provides method");
    }
}
