/*
 * Defines the singleton application graph assembled from eight modules. Its no-argument methods
 * are provision methods: they expose bindings to code that reads the component directly and to
 * components that depend on it, such as the navigator activity component built in DaggerUtils,
 * which can see nothing else. The inject methods fill the injectable members of the object passed
 * in. The method returning MenuComponent creates a subcomponent that inherits every binding here.
 * DaggerUtils stores the built instance in its appComponent field.
 */
package com.briritia.farfor.di.app

import com.briritia.common.cicerone.AnimatedRouter
import com.briritia.farfor.DB.DBSingletone
import com.briritia.farfor.data.api.RetrofitUtils
import com.briritia.farfor.data.carrot.CarrotHelper
import com.briritia.farfor.data.dadata.dadataRepository.DadataRepository
import com.briritia.farfor.data.facebook.IFacebookAnalytics
import com.briritia.farfor.data.google_analytics.IGoogleAnalytics
import com.briritia.farfor.data.minbox.minboxUtils.IMinBox
import com.briritia.farfor.data.repository.LocationRepository.LocationRepository
import com.briritia.farfor.data.repository.basketRepository.IBasketInfoRepository
import com.briritia.farfor.data.repository.basketRepository.basket.IBasket
import com.briritia.farfor.data.repository.deliveryReposetory.IDeliveryRepository
import com.briritia.farfor.data.repository.generalRepository.GeneralRepository
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.metricProfileRepository.IMetricProfileRepository
import com.briritia.farfor.data.repository.payment_info_repository.IPaymentInfoRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.data.repository.pushNotificationRepository.IPushSettingsRepository
import com.briritia.farfor.data.repository.userRepostory.IUserRepository
import com.briritia.farfor.di.Menu.MenuComponent
import com.briritia.farfor.di.checkoutComponent.CheckoutComponent
import com.briritia.farfor.models.authorisation.AuthorizationResultContainer
import com.briritia.farfor.models.authorisation.PhoneValidationResult
import com.briritia.farfor.mvp.botomNavigation.RootActivity
import com.briritia.farfor.mvp.botomNavigation.TabBarFragment
import com.briritia.farfor.mvp.botomNavigation.TabContainerFragment
import com.briritia.farfor.mvp.myPromotionalCodes.MyPromotionalCodesPresenter
import com.briritia.farfor.mvp.payment_info.PaymentInfoFragment
import com.briritia.farfor.mvp.payment_info.PaymentInfoInteractor
import com.briritia.farfor.mvp.pickup_points_and_delivery.PuckupPointsAndDeliveryPresenter
import com.briritia.farfor.mvp.promoton_details.PromotionDetailsFragment
import com.briritia.farfor.mvp.promoton_details.PromotionDetailsPresenter
import com.briritia.farfor.mvp.web_view_with_cookie.WebViewWithCookiePresenter
import com.briritia.farfor.mvp.wok.WokBuilderInteractor
import com.briritia.farfor.utils.AuthorizeInteractorUtil
import com.briritia.farfor.utils.IGpsPermissionChecker
import com.briritia.farfor.utils.UpdateManager
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import com.briritia.farfor.utils.navigation.IScreenResultUtil
import com.briritia.farfor.utils.notification.NotificationViewBuilder
import com.briritia.farfor.utils.notification.firebase.IFirebaseNotificationHandler
import com.briritia.farfor.utils.stringProvider.StringProvider

import dagger.Component

import javax.inject.Singleton

import ru.terrakok.cicerone.NavigatorHolder

@Singleton
@Component(modules = [
    AppModule::class,
    LocalNavigationModule::class,
    RepositoryModule::class,
    PhoneCodeModule::class,
    AuthoristaionModule::class,
    UpdateManagerModule::class,
    NavigationUtilModule::class,
    NotificationModule::class])
interface AppComponent {

    /**
     * UserRepository and WokRepository build their API proxies from the RetrofitUtils they are
     * given.
     */
    fun provideRetrofitUtils(): RetrofitUtils

    fun stringProvider(): StringProvider

    fun provideMainRepository(): IMainRepository

    fun provideDBHelper(): DBSingletone

    fun provideGpsPermissionChecker(): IGpsPermissionChecker

    fun provideDadataRepository(): DadataRepository

    fun provideBasketInfoRepository(): IBasketInfoRepository

    fun provideGoogleAnalytics(): IGoogleAnalytics

    fun provideFacebookAnalytics(): IFacebookAnalytics

    fun providePreferencesRepository(): IPreferencesRepository

    fun locationRepository(): LocationRepository

    /**
     * Both notification bindings come from NotificationModule and are singletons; the view builder
     * holds the context passed to buildComponents.
     */
    fun notificationHandler(): IFirebaseNotificationHandler

    fun notificationBuilder(): NotificationViewBuilder

    /**
     * Returns the one PhoneValidationResult that PhoneCodeModule creates along with the module, so
     * every caller sees the same object.
     */
    fun getPhoneValidationResult(): PhoneValidationResult

    /**
     * Returns the AuthorizationResultContainer that AuthoristaionModule builds from the
     * preferences repository, one per component.
     */
    fun provideAuthoristaionModule(): AuthorizationResultContainer

    fun basket(): IBasket

    fun provideUpdateManager(): UpdateManager

    fun provideGeneralRepository(): GeneralRepository

    fun providePaymentRepository(): IPaymentInfoRepository

    fun provideUserRepository(): IUserRepository

    /**
     * This holder and the router from provideGlobalRouter come from the same Cicerone in
     * AppModule, so commands sent through that router reach the navigator set on this holder.
     */
    fun provideNavigatorHolder(): NavigatorHolder

    /**
     * Bound to a single ScreenResultUtil by NavigationUtilModule.
     */
    fun provideNavigationUtil(): IScreenResultUtil

    fun provideMetricRepository(): YandexMetricaHelper

    fun provideProfileMetricaRepository(): IMetricProfileRepository

    fun provideCarrotHelper(): CarrotHelper

    fun minBox(): IMinBox

    fun provideGlobalRouter(): AnimatedRouter

    fun pushSettingsRepository(): IPushSettingsRepository

    /**
     * Subcomponent factory: every call returns a new MenuComponent with its own MenuActivityScope
     * instances; DaggerUtils.initMenuComponent caches the latest.
     */
    fun provideMenuComponent(): MenuComponent

    fun provideDeliveryRepository(): IDeliveryRepository

    fun inject(rootActivity: RootActivity)

    fun inject(tabBarFragment: TabBarFragment)

    fun inject(tabContainerFragment: TabContainerFragment)

    fun inject(presenter: MyPromotionalCodesPresenter)

    fun inject(paymentInfoFragment: PaymentInfoFragment)

    fun inject(paymentInfoInteractor: PaymentInfoInteractor)

    fun inject(puckupPointsAndDeliveryPresenter: PuckupPointsAndDeliveryPresenter)

    fun inject(promotionDetailsFragment: PromotionDetailsFragment)

    fun inject(promotionDetailsPresenter: PromotionDetailsPresenter)

    fun inject(webViewWithCookiePresenter: WebViewWithCookiePresenter)

    fun inject(wokBuilderInteractor: WokBuilderInteractor)

    fun inject(authorizeInteractorUtil: AuthorizeInteractorUtil)

    /**
     * Called from DaggerUtils.initCheckoutComponent, which caches the returned component until
     * destroyCheckoutComponent.
     */
    fun provideCheckoutComponent(): CheckoutComponent
}
