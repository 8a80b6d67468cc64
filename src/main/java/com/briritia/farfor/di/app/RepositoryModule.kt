/*
 * Declares the Dagger bindings for the app's repositories, analytics wrappers and helpers, each
 * created once per @Singleton-scoped component from the Context given to the module's constructor.
 * Preferences sit at the root: RetrofitUtils is built from them, and most network repositories are
 * then built from RetrofitUtils. Several providers return a concrete object cast or typed as an
 * interface, so Dagger registers the binding under that interface, which is the type other
 * providers and injection sites ask for. Dagger orders construction by these parameter
 * dependencies, not by the order of the methods here.
 */
package com.briritia.farfor.di.app

import android.content.Context

import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.data.api.RetrofitUtils
import com.briritia.farfor.data.carrot.CarrotHelper
import com.briritia.farfor.data.carrot.CarrotHelperImpl
import com.briritia.farfor.data.dadata.dadataRepository.DadataRepository
import com.briritia.farfor.data.dadata.dadataRepository.DadataRepositoryImp
import com.briritia.farfor.data.facebook.FacebookAnalytics
import com.briritia.farfor.data.facebook.IFacebookAnalytics
import com.briritia.farfor.data.google_analytics.GoogleAnalyticsWrapper
import com.briritia.farfor.data.google_analytics.IGoogleAnalytics
import com.briritia.farfor.data.minbox.minboxUtils.IMinBox
import com.briritia.farfor.data.minbox.minboxUtils.IMinBoxStorage
import com.briritia.farfor.data.minbox.minboxUtils.MinBoxUtils
import com.briritia.farfor.data.minbox.repository.MinBoxRepository
import com.briritia.farfor.data.repository.LocationRepository.LocationRepository
import com.briritia.farfor.data.repository.basketRepository.BasketInfoRepository
import com.briritia.farfor.data.repository.basketRepository.IBasketInfoRepository
import com.briritia.farfor.data.repository.basketRepository.basket.BasketImpl
import com.briritia.farfor.data.repository.basketRepository.basket.IBasket
import com.briritia.farfor.data.repository.deliveryReposetory.DeliveryRepository
import com.briritia.farfor.data.repository.deliveryReposetory.IDeliveryRepository
import com.briritia.farfor.data.repository.generalRepository.GeneralRepository
import com.briritia.farfor.data.repository.generalRepository.GeneralRepositoryImp
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.mainRepository.MainRepository
import com.briritia.farfor.data.repository.metricProfileRepository.IMetricProfileRepository
import com.briritia.farfor.data.repository.metricProfileRepository.MetricProfileRepository
import com.briritia.farfor.data.repository.payment_info_repository.IPaymentInfoRepository
import com.briritia.farfor.data.repository.payment_info_repository.PaymentInfoRepository
import com.briritia.farfor.data.repository.preferences.AppMetricStorageImp
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.data.repository.pushNotificationRepository.IPushSettingsRepository
import com.briritia.farfor.data.repository.pushNotificationRepository.PushSettingsRepositoryImp
import com.briritia.farfor.data.repository.userRepostory.IUserRepository
import com.briritia.farfor.data.repository.userRepostory.UserRepository
import com.briritia.farfor.data.repository.wok.wok_repository.IWokRepository
import com.briritia.farfor.data.repository.wok.wok_repository.WokRepository
import com.briritia.farfor.utils.GpsPermisisionChecker
import com.briritia.farfor.utils.IGpsPermissionChecker
import com.briritia.farfor.utils.metric.AppMetricaStorage
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import com.briritia.farfor.utils.metric.YandexMetricsHelperImp
import com.briritia.farfor.utils.stringProvider.StringProvider
import com.briritia.farfor.utils.stringProvider.StringProviderImp

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RepositoryModule(private val context: Context) {

    @Provides
    @Singleton
    fun providePreferencesRepository(): IPreferencesRepository =
            PreferencesRepository(context)

    @Provides
    @Singleton
    fun provideRetrofitUtils(preferencesRepository: IPreferencesRepository) =
            RetrofitUtils(preferencesRepository)

    @Provides
    @Singleton
    fun provideMainRepository(retrofitUtils: RetrofitUtils) =
            MainRepository(retrofitUtils) as IMainRepository

    @Provides
    @Singleton
    fun provideBasketInfoRepository(preferencesRepository: IPreferencesRepository, retrofitUtils: RetrofitUtils) =
            BasketInfoRepository(preferencesRepository, retrofitUtils) as IBasketInfoRepository

    @Provides
    @Singleton
    fun provideUserRepository(retrofitUtils: RetrofitUtils) =
            UserRepository(retrofitUtils) as IUserRepository

    @Provides
    @Singleton
    fun provideDeliveryRepository(retrofitUtils: RetrofitUtils) =
            DeliveryRepository(retrofitUtils) as IDeliveryRepository

    @Provides
    @Singleton
    fun provideGeneralRepository(retrofitUtils: RetrofitUtils) =
            GeneralRepositoryImp(retrofitUtils) as GeneralRepository

    @Provides
    @Singleton
    fun provideMetricRepository(appMetricaStorage: AppMetricaStorage) =
            YandexMetricsHelperImp(appMetricaStorage) as YandexMetricaHelper

    @Provides
    @Singleton
    fun provideStringProvider(): StringProvider =
            StringProviderImp(context)

    @Provides
    @Singleton
    fun provideDadataRepository(): DadataRepository = DadataRepositoryImp()

    @Provides
    @Singleton
    fun provideGpsPermissionChecker(): IGpsPermissionChecker {
        return GpsPermisisionChecker(context)
    }

    @Provides
    @Singleton
    fun providePushSettingsRepository(preferencesRepository: IPreferencesRepository): IPushSettingsRepository {
        // Receives both the module Context and the shared preferences; the resulting interface
        // binding is then consumed by provideMetricDataProvider.
        return PushSettingsRepositoryImp(context, preferencesRepository)
    }

    @Provides
    @Singleton
    fun provideAppMetricaStoragePtovider(preferencesRepository: IPreferencesRepository) =
            AppMetricStorageImp(preferencesRepository) as AppMetricaStorage

    @Provides
    @Singleton
    fun provideMetricDataProvider(preferencesRepository: IPreferencesRepository,
                                  pushSettingsRepository: IPushSettingsRepository,
                                  mainRepository: IMainRepository,
                                  gpsChecker: IGpsPermissionChecker) =
            MetricProfileRepository(preferencesRepository,
                    pushSettingsRepository,
                    mainRepository,
                    gpsChecker) as IMetricProfileRepository


    @Provides
    @Singleton
    fun locationRepository(): LocationRepository {
        return LocationRepository(context)
    }

    @Provides
    @Singleton
    fun basket(): IBasket = BasketImpl()

    @Provides
    @Singleton
    fun minBoxRepository() = MinBoxRepository()

    /**
     * No new object is created. The preferences singleton is exposed under a second type.
     */
    @Provides
    @Singleton
    fun minBoxStorage(iPreferencesRepository: IPreferencesRepository): IMinBoxStorage = iPreferencesRepository

    @Provides
    @Singleton
    fun minBoxUtils(storage: IMinBoxStorage, rep: MinBoxRepository): IMinBox = MinBoxUtils(context, storage, rep)

    @Provides
    @Singleton
    fun providePaymentInfoRepository(retrofitUtils: RetrofitUtils): IPaymentInfoRepository {
        return PaymentInfoRepository(retrofitUtils)
    }

    @Provides
    @Singleton
    fun provideFacebookAnalytics(): IFacebookAnalytics {
        return FacebookAnalytics(context)
    }

    @Provides
    @Singleton
    fun provideGoogleAnalytics(): IGoogleAnalytics {
        return GoogleAnalyticsWrapper(context)
    }

    @Provides
    @Singleton
    fun provideWokRepository(retrofitUtils: RetrofitUtils) : IWokRepository {
        // Like the other network repositories, shares the one RetrofitUtils instance.
        return WokRepository(retrofitUtils)
    }

    @Provides
    @Singleton
    fun provideCarrotHelper(): CarrotHelper {
        return CarrotHelperImpl(context)
    }
}
