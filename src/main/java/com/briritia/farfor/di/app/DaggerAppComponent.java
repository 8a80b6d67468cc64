/*
 * Builds and holds the app's dependency graph. A Builder collects module instances, requires three
 * of them and creates defaults for the rest, then the private constructor runs initialize.
 * initialize wraps every module factory in DoubleCheck, so each dependency is created once per
 * component, on first use. Accessor methods return those cached objects, and the inject overloads
 * write them into activities, fragments, presenters and interactors through their MembersInjector
 * helpers. Two interactors are built fresh on each request. The menu and checkout subcomponents
 * are created anew on each request, and the checkout one keeps its own single CheckoutRepository
 * for the screens it injects.
 */
package com.briritia.farfor.di.app;

import com.briritia.common.cicerone.AnimatedRouter;
import com.briritia.farfor.DB.DBSingletone;
import com.briritia.farfor.complement.ComplementsFragment;
import com.briritia.farfor.complement.ComplementsFragment_MembersInjector;
import com.briritia.farfor.data.api.RetrofitUtils;
import com.briritia.farfor.data.carrot.CarrotHelper;
import com.briritia.farfor.data.dadata.dadataRepository.DadataRepository;
import com.briritia.farfor.data.facebook.IFacebookAnalytics;
import com.briritia.farfor.data.google_analytics.IGoogleAnalytics;
import com.briritia.farfor.data.minbox.minboxUtils.IMinBox;
import com.briritia.farfor.data.minbox.minboxUtils.IMinBoxStorage;
import com.briritia.farfor.data.minbox.repository.MinBoxRepository;
import com.briritia.farfor.data.repository.LocationRepository.LocationRepository;
import com.briritia.farfor.data.repository.basketRepository.IBasketInfoRepository;
import com.briritia.farfor.data.repository.basketRepository.basket.IBasket;
import com.briritia.farfor.data.repository.checkoutRepository.CheckoutRepository;
import com.briritia.farfor.data.repository.deliveryReposetory.IDeliveryRepository;
import com.briritia.farfor.data.repository.generalRepository.GeneralRepository;
import com.briritia.farfor.data.repository.mainRepository.IMainRepository;
import com.briritia.farfor.data.repository.metricProfileRepository.IMetricProfileRepository;
import com.briritia.farfor.data.repository.payment_info_repository.IPaymentInfoRepository;
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;
import com.briritia.farfor.data.repository.pushNotificationRepository.IPushSettingsRepository;
import com.briritia.farfor.data.repository.userRepostory.IUserRepository;
import com.briritia.farfor.data.repository.wok.wok_repository.IWokRepository;
import com.briritia.farfor.di.Menu.MenuComponent;
import com.briritia.farfor.di.checkoutComponent.CheckoutComponent;
import com.briritia.farfor.di.checkoutComponent.CheckoutModule;
import com.briritia.farfor.di.checkoutComponent.CheckoutModule_ProvideCheckoutRepositoryFactory;
import com.briritia.farfor.fragments.PayWebFragment;
import com.briritia.farfor.models.authorisation.AuthorizationResultContainer;
import com.briritia.farfor.models.authorisation.PhoneValidationResult;
import com.briritia.farfor.mvp.botomNavigation.RootActivity;
import com.briritia.farfor.mvp.botomNavigation.RootActivity_MembersInjector;
import com.briritia.farfor.mvp.botomNavigation.TabBarFragment;
import com.briritia.farfor.mvp.botomNavigation.TabBarFragment_MembersInjector;
import com.briritia.farfor.mvp.botomNavigation.TabContainerFragment;
import com.briritia.farfor.mvp.botomNavigation.TabContainerFragment_MembersInjector;
import com.briritia.farfor.mvp.checkout.CheckoutPresenter;
import com.briritia.farfor.mvp.checkout.CheckoutPresenter_MembersInjector;
import com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.AddressesForDeliveryPresenter;
import com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.AddressesForDeliveryPresenter_MembersInjector;
import com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage.OrderMessagePresenter;
import com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage.OrderMessagePresenter_MembersInjector;
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.DeliveryTimeSelectionPresenter;
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.PaymentMethodPresenter;
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.PaymentMethodPresenter_MembersInjector;
import com.briritia.farfor.mvp.menuOfCategory.adapters.TagsAdapter;
import com.briritia.farfor.mvp.menuOfCategory.viewHolders.TagViewHolder;
import com.briritia.farfor.mvp.myPromotionalCodes.MyPromotionalCodesInteractor;
import com.briritia.farfor.mvp.myPromotionalCodes.MyPromotionalCodesPresenter;
import com.briritia.farfor.mvp.myPromotionalCodes.MyPromotionalCodesPresenter_MembersInjector;
import com.briritia.farfor.mvp.payment_info.PaymentInfoFragment;
import com.briritia.farfor.mvp.payment_info.PaymentInfoFragment_MembersInjector;
import com.briritia.farfor.mvp.payment_info.PaymentInfoInteractor;
import com.briritia.farfor.mvp.payment_info.PaymentInfoInteractor_MembersInjector;
import com.briritia.farfor.mvp.pickup_points_and_delivery.PuckupPointsAndDeliveryPresenter;
import com.briritia.farfor.mvp.pickup_points_and_delivery.PuckupPointsAndDeliveryPresenter_MembersInjector;
import com.briritia.farfor.mvp.promoton_details.PromotionDetailsFragment;
import com.briritia.farfor.mvp.promoton_details.PromotionDetailsFragment_MembersInjector;
import com.briritia.farfor.mvp.promoton_details.PromotionDetailsInteractor;
import com.briritia.farfor.mvp.promoton_details.PromotionDetailsPresenter;
import com.briritia.farfor.mvp.promoton_details.PromotionDetailsPresenter_MembersInjector;
import com.briritia.farfor.mvp.web_view_with_cookie.WebViewWithCookiePresenter;
import com.briritia.farfor.mvp.web_view_with_cookie.WebViewWithCookiePresenter_MembersInjector;
import com.briritia.farfor.mvp.wok.WokBuilderInteractor;
import com.briritia.farfor.mvp.wok.WokBuilderInteractor_MembersInjector;
import com.briritia.farfor.subnavigation.LocalCiceroneHolder;
import com.briritia.farfor.utils.AuthorizeInteractorUtil;
import com.briritia.farfor.utils.AuthorizeInteractorUtil_MembersInjector;
import com.briritia.farfor.utils.IGpsPermissionChecker;
import com.briritia.farfor.utils.UpdateManager;
import com.briritia.farfor.utils.metric.AppMetricaStorage;
import com.briritia.farfor.utils.metric.YandexMetricaHelper;
import com.briritia.farfor.utils.navigation.IScreenResultUtil;
import com.briritia.farfor.utils.notification.NotificationViewBuilder;
import com.briritia.farfor.utils.notification.firebase.IFirebaseNotificationHandler;
import com.briritia.farfor.utils.stringProvider.StringProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;

/**
 * Every provider field is assigned once in initialize and never reassigned. The private
 * constructor runs initialize before any accessor or inject method can be reached, so no method
 * here sees an unset field.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Single IBasket for this component; basket(), WebViewWithCookiePresenter and
   * WokBuilderInteractor all receive this same object.
   */
  private Provider<IBasket> basketProvider;

  /**
   * Cached global AnimatedRouter; RootActivity, TabBarFragment and provideGlobalRouter all receive
   * this one instance.
   */
  private Provider<AnimatedRouter> provideRouter$app_russiaReleaseProvider;

  private Provider<NavigatorHolder> provideNavigatorHolder$app_russiaReleaseProvider;

  private Provider<UpdateManager> provideUpdateManagerComponentProvider;

  private Provider<DBSingletone> provideDBHelperProvider;

  /**
   * Root of much of the graph: the factories for retrofit utils, basket info, the authorisation
   * container, metrica storage, push settings, metric data, min box storage and the notification
   * builder all take this provider, so it must be assigned before them in initialize.
   */
  private Provider<IPreferencesRepository> providePreferencesRepositoryProvider;

  /**
   * Second hub: the basket info, main, delivery, user, general, payment info and wok repositories
   * all take this provider, and it in turn depends on preferences.
   */
  private Provider<RetrofitUtils> provideRetrofitUtilsProvider;

  private Provider<IBasketInfoRepository> provideBasketInfoRepositoryProvider;

  private Provider<IMainRepository> provideMainRepositoryProvider;

  private Provider<IDeliveryRepository> provideDeliveryRepositoryProvider;

  /**
   * Has no accessor; it reaches only TabContainerFragment, through injectTabContainerFragment.
   */
  private Provider<LocalCiceroneHolder> provideLocalNavigationHolderProvider;

  private Provider<StringProvider> provideStringProvider;

  private Provider<PhoneValidationResult> providePhoneValidationresultProvider;

  private Provider<AuthorizationResultContainer> provideAuthorizationListenerProvider;

  private Provider<IUserRepository> provideUserRepositoryProvider;

  private Provider<IScreenResultUtil> privideScreeResultUtilProvider;

  private Provider<GeneralRepository> provideGeneralRepositoryProvider;

  /**
   * Used only as the input of the YandexMetricaHelper factory; no accessor returns it.
   */
  private Provider<AppMetricaStorage> provideAppMetricaStoragePtoviderProvider;

  private Provider<YandexMetricaHelper> provideMetricRepositoryProvider;

  private Provider<DadataRepository> provideDadataRepositoryProvider;

  private Provider<IPushSettingsRepository> providePushSettingsRepositoryProvider;

  private Provider<IGpsPermissionChecker> provideGpsPermissionCheckerProvider;

  /**
   * Backs provideProfileMetricaRepository; its factory combines four other providers: preferences,
   * push settings, main repository and the GPS checker.
   */
  private Provider<IMetricProfileRepository> provideMetricDataProvider;

  private Provider<LocationRepository> locationRepositoryProvider;

  /**
   * Internal input of minBoxUtilsProvider; it has no accessor of its own.
   */
  private Provider<IMinBoxStorage> minBoxStorageProvider;

  /**
   * Also consumed only by minBoxUtilsProvider.
   */
  private Provider<MinBoxRepository> minBoxRepositoryProvider;

  private Provider<IMinBox> minBoxUtilsProvider;

  private Provider<NotificationViewBuilder> notificationUtilProvider;

  private Provider<IFirebaseNotificationHandler> notificationHandlerProvider;

  private Provider<IFacebookAnalytics> provideFacebookAnalyticsProvider;

  private Provider<IGoogleAnalytics> provideGoogleAnalyticsProvider;

  private Provider<CarrotHelper> provideCarrotHelperProvider;

  private Provider<IPaymentInfoRepository> providePaymentInfoRepositoryProvider;

  private Provider<IWokRepository> provideWokRepositoryProvider;

  /**
   * Private, so components come only from Builder.build, which has already checked that the
   * required modules are present before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh, empty Builder; nothing is shared between builders.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new interactor on every call instead of caching it. Both arguments come from cached
   * providers, so each injected MyPromotionalCodesPresenter gets its own interactor wrapping the
   * same main repository and preferences objects.
   */
  private MyPromotionalCodesInteractor getMyPromotionalCodesInteractor() {
    return new MyPromotionalCodesInteractor(provideMainRepositoryProvider.get(),providePreferencesRepositoryProvider.get());
  }

  /**
   * Same pattern: a new PromotionDetailsInteractor per call, built on the shared main repository
   * and preferences.
   */
  private PromotionDetailsInteractor getPromotionDetailsInteractor() {
    return new PromotionDetailsInteractor(provideMainRepositoryProvider.get(),providePreferencesRepositoryProvider.get());
  }

  /**
   * DoubleCheck.provider calls the wrapped factory at most once and returns that same object on
   * every later get, so each dependency is a per-component singleton created on first request.
   * Statement order matters: a factory that takes another provider receives the field's current
   * value. Moving the retrofit line above the preferences line, for example, would hand that
   * factory null instead of the preferences provider.
   */
  private void initialize(final Builder builder) {
    // No object is created yet; each factory only keeps its module and providers until the first
    // get.
    this.basketProvider = DoubleCheck.provider(RepositoryModule_BasketFactory.create(builder.repositoryModule));
    this.provideRouter$app_russiaReleaseProvider = DoubleCheck.provider(AppModule_ProvideRouter$app_russiaReleaseFactory.create(builder.appModule));
    // Cached NavigatorHolder returned by provideNavigatorHolder; one per component.
    this.provideNavigatorHolder$app_russiaReleaseProvider = DoubleCheck.provider(AppModule_ProvideNavigatorHolder$app_russiaReleaseFactory.create(builder.appModule));
    // The update manager and the DB helper both come from the required UpdateManagerModule; build
    // has already thrown if it was not set.
    this.provideUpdateManagerComponentProvider = DoubleCheck.provider(UpdateManagerModule_ProvideUpdateManagerComponentFactory.create(builder.updateManagerModule));
    this.provideDBHelperProvider = DoubleCheck.provider(UpdateManagerModule_ProvideDBHelperFactory.create(builder.updateManagerModule));
    this.providePreferencesRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidePreferencesRepositoryFactory.create(builder.repositoryModule));
    // First dependent provider; it needs the preferences provider assigned on the line above.
    this.provideRetrofitUtilsProvider = DoubleCheck.provider(RepositoryModule_ProvideRetrofitUtilsFactory.create(builder.repositoryModule, providePreferencesRepositoryProvider));
    this.provideBasketInfoRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideBasketInfoRepositoryFactory.create(builder.repositoryModule, providePreferencesRepositoryProvider, provideRetrofitUtilsProvider));
    this.provideMainRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideMainRepositoryFactory.create(builder.repositoryModule, provideRetrofitUtilsProvider));
    this.provideDeliveryRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideDeliveryRepositoryFactory.create(builder.repositoryModule, provideRetrofitUtilsProvider));
    this.provideLocalNavigationHolderProvider = DoubleCheck.provider(LocalNavigationModule_ProvideLocalNavigationHolderFactory.create(builder.localNavigationModule));
    this.provideStringProvider = DoubleCheck.provider(RepositoryModule_ProvideStringProviderFactory.create(builder.repositoryModule));
    this.providePhoneValidationresultProvider = DoubleCheck.provider(PhoneCodeModule_ProvidePhoneValidationresultFactory.create(builder.phoneCodeModule));
    // The authorisation result container is built with preferences; the same instance later goes
    // to AuthorizeInteractorUtil and is returned by provideAuthoristaionModule.
    this.provideAuthorizationListenerProvider = DoubleCheck.provider(AuthoristaionModule_ProvideAuthorizationListenerFactory.create(builder.authoristaionModule, providePreferencesRepositoryProvider));
    this.provideUserRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideUserRepositoryFactory.create(builder.repositoryModule, provideRetrofitUtilsProvider));
    this.privideScreeResultUtilProvider = DoubleCheck.provider(NavigationUtilModule_PrivideScreeResultUtilFactory.create(builder.navigationUtilModule));
    this.provideGeneralRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideGeneralRepositoryFactory.create(builder.repositoryModule, provideRetrofitUtilsProvider));
    this.provideAppMetricaStoragePtoviderProvider = DoubleCheck.provider(RepositoryModule_ProvideAppMetricaStoragePtoviderFactory.create(builder.repositoryModule, providePreferencesRepositoryProvider));
    // Chain of two: the metrica helper is built from the metrica storage provider, which in turn
    // needs preferences. The helper is then injected into the pickup, payment info and
    // authorisation targets.
    this.provideMetricRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideMetricRepositoryFactory.create(builder.repositoryModule, provideAppMetricaStoragePtoviderProvider));
    this.provideDadataRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideDadataRepositoryFactory.create(builder.repositoryModule));
    this.providePushSettingsRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidePushSettingsRepositoryFactory.create(builder.repositoryModule, providePreferencesRepositoryProvider));
    this.provideGpsPermissionCheckerProvider = DoubleCheck.provider(RepositoryModule_ProvideGpsPermissionCheckerFactory.create(builder.repositoryModule));
    // Needs four earlier providers; push settings, main repository and the GPS checker are all
    // assigned above this line, so none of them is null here.
    this.provideMetricDataProvider = DoubleCheck.provider(RepositoryModule_ProvideMetricDataProviderFactory.create(builder.repositoryModule, providePreferencesRepositoryProvider, providePushSettingsRepositoryProvider, provideMainRepositoryProvider, provideGpsPermissionCheckerProvider));
    this.locationRepositoryProvider = DoubleCheck.provider(RepositoryModule_LocationRepositoryFactory.create(builder.repositoryModule));
    this.minBoxStorageProvider = DoubleCheck.provider(RepositoryModule_MinBoxStorageFactory.create(builder.repositoryModule, providePreferencesRepositoryProvider));
    this.minBoxRepositoryProvider = DoubleCheck.provider(RepositoryModule_MinBoxRepositoryFactory.create(builder.repositoryModule));
    // Placed after both min box inputs for the same ordering reason.
    this.minBoxUtilsProvider = DoubleCheck.provider(RepositoryModule_MinBoxUtilsFactory.create(builder.repositoryModule, minBoxStorageProvider, minBoxRepositoryProvider));
    // The notification builder and handler come from the required NotificationModule; only the
    // builder takes preferences.
    this.notificationUtilProvider = DoubleCheck.provider(NotificationModule_NotificationUtilFactory.create(builder.notificationModule, providePreferencesRepositoryProvider));
    this.notificationHandlerProvider = DoubleCheck.provider(NotificationModule_NotificationHandlerFactory.create(builder.notificationModule));
    this.provideFacebookAnalyticsProvider = DoubleCheck.provider(RepositoryModule_ProvideFacebookAnalyticsFactory.create(builder.repositoryModule));
    this.provideGoogleAnalyticsProvider = DoubleCheck.provider(RepositoryModule_ProvideGoogleAnalyticsFactory.create(builder.repositoryModule));
    this.provideCarrotHelperProvider = DoubleCheck.provider(RepositoryModule_ProvideCarrotHelperFactory.create(builder.repositoryModule));
    this.providePaymentInfoRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidePaymentInfoRepositoryFactory.create(builder.repositoryModule, provideRetrofitUtilsProvider));
    this.provideWokRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideWokRepositoryFactory.create(builder.repositoryModule, provideRetrofitUtilsProvider));
  }

  /**
   * Every accessor below delegates to its cached provider, so repeated calls on one component
   * return the same object, while two components built separately return different objects.
   */
  @Override
  public IBasket basket() {
    return basketProvider.get();
  }

  @Override
  public AnimatedRouter provideGlobalRouter() {
    return provideRouter$app_russiaReleaseProvider.get();
  }

  @Override
  public NavigatorHolder provideNavigatorHolder() {
    return provideNavigatorHolder$app_russiaReleaseProvider.get();
  }

  @Override
  public UpdateManager provideUpdateManager() {
    return provideUpdateManagerComponentProvider.get();
  }

  @Override
  public DBSingletone provideDBHelper() {
    return provideDBHelperProvider.get();
  }

  @Override
  public IPreferencesRepository providePreferencesRepository() {
    return providePreferencesRepositoryProvider.get();
  }

  @Override
  public IBasketInfoRepository provideBasketInfoRepository() {
    return provideBasketInfoRepositoryProvider.get();
  }

  @Override
  public IMainRepository provideMainRepository() {
    return provideMainRepositoryProvider.get();
  }

  @Override
  public IDeliveryRepository provideDeliveryRepository() {
    return provideDeliveryRepositoryProvider.get();
  }

  /**
   * Each public inject overload forwards to a private helper, which writes fields through the
   * target's MembersInjector and returns the instance; the returned value is dropped here.
   */
  @Override
  public void inject(RootActivity rootActivity) {
    injectRootActivity(rootActivity);
  }

  @Override
  public void inject(TabContainerFragment fragment) {
    injectTabContainerFragment(fragment);
  }

  @Override
  public void inject(TabBarFragment fragment) {
    injectTabBarFragment(fragment);
  }

  @Override
  public void inject(MyPromotionalCodesPresenter presenter) {
    injectMyPromotionalCodesPresenter(presenter);
  }

  /**
   * One PhoneValidationResult per component, so every caller receives the same object.
   */
  @Override
  public PhoneValidationResult getPhoneValidationResult() {
    return providePhoneValidationresultProvider.get();
  }

  /**
   * Returns the cached AuthorizationResultContainer, the same one injected into
   * AuthorizeInteractorUtil.
   */
  @Override
  public AuthorizationResultContainer provideAuthoristaionModule() {
    return provideAuthorizationListenerProvider.get();
  }

  @Override
  public IUserRepository provideUserRepository() {
    return provideUserRepositoryProvider.get();
  }

  @Override
  public IScreenResultUtil provideNavigationUtil() {
    return privideScreeResultUtilProvider.get();
  }

  @Override
  public GeneralRepository provideGeneralRepository() {
    return provideGeneralRepositoryProvider.get();
  }

  /**
   * The same YandexMetricaHelper that the pickup, payment info and authorisation targets receive
   * as their metrics member.
   */
  @Override
  public YandexMetricaHelper provideMetricRepository() {
    return provideMetricRepositoryProvider.get();
  }

  @Override
  public StringProvider stringProvider() {
    return provideStringProvider.get();
  }

  @Override
  public DadataRepository provideDadataRepository() {
    return provideDadataRepositoryProvider.get();
  }

  @Override
  public IPushSettingsRepository pushSettingsRepository() {
    return providePushSettingsRepositoryProvider.get();
  }

  /**
   * Backed by provideMetricDataProvider, whose factory needs four other providers.
   */
  @Override
  public IMetricProfileRepository provideProfileMetricaRepository() {
    return provideMetricDataProvider.get();
  }

  @Override
  public IGpsPermissionChecker provideGpsPermissionChecker() {
    return provideGpsPermissionCheckerProvider.get();
  }

  @Override
  public LocationRepository locationRepository() {
    return locationRepositoryProvider.get();
  }

  /**
   * Returns the object built from the min box storage and repository providers, which have no
   * accessors of their own.
   */
  @Override
  public IMinBox minBox() {
    return minBoxUtilsProvider.get();
  }

  @Override
  public NotificationViewBuilder notificationBuilder() {
    return notificationUtilProvider.get();
  }

  @Override
  public IFirebaseNotificationHandler notificationHandler() {
    return notificationHandlerProvider.get();
  }

  @Override
  public IFacebookAnalytics provideFacebookAnalytics() {
    return provideFacebookAnalyticsProvider.get();
  }

  @Override
  public IGoogleAnalytics provideGoogleAnalytics() {
    return provideGoogleAnalyticsProvider.get();
  }

  @Override
  public CarrotHelper provideCarrotHelper() {
    return provideCarrotHelperProvider.get();
  }

  @Override
  public IPaymentInfoRepository providePaymentRepository() {
    return providePaymentInfoRepositoryProvider.get();
  }

  @Override
  public void inject(PromotionDetailsFragment fragment) {
    injectPromotionDetailsFragment(fragment);
  }

  @Override
  public void inject(PromotionDetailsPresenter presenter) {
    injectPromotionDetailsPresenter(presenter);
  }

  @Override
  public void inject(PuckupPointsAndDeliveryPresenter presenter) {
    injectPuckupPointsAndDeliveryPresenter(presenter);
  }

  /**
   * Payment info interactor fields come entirely from cached providers; see
   * injectPaymentInfoInteractor.
   */
  @Override
  public void inject(PaymentInfoInteractor interactor) {
    injectPaymentInfoInteractor(interactor);
  }

  @Override
  public void inject(PaymentInfoFragment fragment) {
    injectPaymentInfoFragment(fragment);
  }

  @Override
  public void inject(WebViewWithCookiePresenter presenter) {
    injectWebViewWithCookiePresenter(presenter);
  }

  @Override
  public void inject(WokBuilderInteractor interactor) {
    injectWokBuilderInteractor(interactor);
  }

  @Override
  public void inject(AuthorizeInteractorUtil util) {
    injectAuthorizeInteractorUtil(util);
  }

  @Override
  public RetrofitUtils provideRetrofitUtils() {
    return provideRetrofitUtilsProvider.get();
  }

  /**
   * Returns a new MenuComponentImpl on each call; the subcomponent holds no state.
   */
  @Override
  public MenuComponent provideMenuComponent() {
    return new MenuComponentImpl();
  }

  /**
   * Each call builds a new CheckoutComponentImpl with its own CheckoutModule and cached
   * CheckoutRepository. Screens must therefore be injected from the same returned component to
   * share one repository. A CheckoutPresenter and a ComplementsFragment injected from two separate
   * calls get two distinct repositories.
   */
  @Override
  public CheckoutComponent provideCheckoutComponent() {
    return new CheckoutComponentImpl();
  }

  /**
   * Receives the shared global router, the same instance TabBarFragment gets.
   */
  private RootActivity injectRootActivity(RootActivity instance) {
    RootActivity_MembersInjector.injectRouter_m(instance, provideRouter$app_russiaReleaseProvider.get());
    return instance;
  }

  private TabContainerFragment injectTabContainerFragment(TabContainerFragment instance) {
    // The only consumer of the local navigation holder provider, so every TabContainerFragment
    // from this component gets the same LocalCiceroneHolder.
    TabContainerFragment_MembersInjector.injectCiceroneHolder(instance, provideLocalNavigationHolderProvider.get());
    return instance;
  }

  private TabBarFragment injectTabBarFragment(TabBarFragment instance) {
    TabBarFragment_MembersInjector.injectM_router(instance, provideRouter$app_russiaReleaseProvider.get());
    return instance;
  }

  /**
   * The interactor is new on each injection, while the string provider is the shared cached one.
   * The interactor is built first, so the main repository and preferences are created here on
   * first use if nothing has requested them yet.
   */
  private MyPromotionalCodesPresenter injectMyPromotionalCodesPresenter(MyPromotionalCodesPresenter instance) {
    MyPromotionalCodesPresenter_MembersInjector.injectInteractor(instance, getMyPromotionalCodesInteractor());
    MyPromotionalCodesPresenter_MembersInjector.injectStringProvider(instance, provideStringProvider.get());
    return instance;
  }

  private PromotionDetailsFragment injectPromotionDetailsFragment(PromotionDetailsFragment instance) {
    PromotionDetailsFragment_MembersInjector.injectStringProvider(instance, provideStringProvider.get());
    return instance;
  }

  /**
   * Like the promotional codes presenter, this gets a fresh interactor built on the shared main
   * repository and preferences.
   */
  private PromotionDetailsPresenter injectPromotionDetailsPresenter(PromotionDetailsPresenter instance) {
    PromotionDetailsPresenter_MembersInjector.injectInteractor(instance, getPromotionDetailsInteractor());
    return instance;
  }

  /**
   * Writes the shared preferences and the metrica helper into the presenter.
   */
  private PuckupPointsAndDeliveryPresenter injectPuckupPointsAndDeliveryPresenter(PuckupPointsAndDeliveryPresenter instance) {
    PuckupPointsAndDeliveryPresenter_MembersInjector.injectPrefercencesRepository(instance, providePreferencesRepositoryProvider.get());
    PuckupPointsAndDeliveryPresenter_MembersInjector.injectApplicationMetrics(instance, provideMetricRepositoryProvider.get());
    return instance;
  }

  /**
   * Three members, filled from three cached providers.
   */
  private PaymentInfoInteractor injectPaymentInfoInteractor(PaymentInfoInteractor instance) {
    PaymentInfoInteractor_MembersInjector.injectPaymentInfoRepository(instance, providePaymentInfoRepositoryProvider.get());
    PaymentInfoInteractor_MembersInjector.injectPrefrencesRepository(instance, providePreferencesRepositoryProvider.get());
    PaymentInfoInteractor_MembersInjector.injectApplicatioMetrics(instance, provideMetricRepositoryProvider.get());
    return instance;
  }

  private PaymentInfoFragment injectPaymentInfoFragment(PaymentInfoFragment instance) {
    PaymentInfoFragment_MembersInjector.injectM_preferencesRepository(instance, providePreferencesRepositoryProvider.get());
    return instance;
  }

  private WebViewWithCookiePresenter injectWebViewWithCookiePresenter(WebViewWithCookiePresenter instance) {
    // The member named basketRepository receives the shared IBasket, the same object basket()
    // returns.
    WebViewWithCookiePresenter_MembersInjector.injectBasketRepository(instance, basketProvider.get());
    return instance;
  }

  /**
   * Five members. The basket is the same instance WebViewWithCookiePresenter receives, and the
   * main repository, preferences and strings are the ones shared with the other targets.
   */
  private WokBuilderInteractor injectWokBuilderInteractor(WokBuilderInteractor instance) {
    WokBuilderInteractor_MembersInjector.injectMainRepository(instance, provideMainRepositoryProvider.get());
    WokBuilderInteractor_MembersInjector.injectPreferencesRepository(instance, providePreferencesRepositoryProvider.get());
    WokBuilderInteractor_MembersInjector.injectStringProvider(instance, provideStringProvider.get());
    WokBuilderInteractor_MembersInjector.injectWokRepository(instance, provideWokRepositoryProvider.get());
    WokBuilderInteractor_MembersInjector.injectBasket(instance, basketProvider.get());
    return instance;
  }

  /**
   * Six members, all cached. The authorisation state comes from the container built with
   * preferences, and the min box member receives the object assembled from min box storage and
   * repository.
   */
  private AuthorizeInteractorUtil injectAuthorizeInteractorUtil(AuthorizeInteractorUtil instance) {
    AuthorizeInteractorUtil_MembersInjector.injectMainRepository(instance, provideMainRepositoryProvider.get());
    AuthorizeInteractorUtil_MembersInjector.injectPreferencesRepository(instance, providePreferencesRepositoryProvider.get());
    AuthorizeInteractorUtil_MembersInjector.injectMindBox(instance, minBoxUtilsProvider.get());
    AuthorizeInteractorUtil_MembersInjector.injectYandexMetrica(instance, provideMetricRepositoryProvider.get());
    AuthorizeInteractorUtil_MembersInjector.injectCarrotHelper(instance, provideCarrotHelperProvider.get());
    AuthorizeInteractorUtil_MembersInjector.injectAuthorisationResultContainer(instance, provideAuthorizationListenerProvider.get());
    return instance;
  }

  /**
   * Setters may be called in any order, and a later call replaces an earlier value; whether a
   * module is present is checked only in build.
   */
  public static final class Builder {
    private RepositoryModule repositoryModule;

    private AppModule appModule;

    private UpdateManagerModule updateManagerModule;

    private LocalNavigationModule localNavigationModule;

    private PhoneCodeModule phoneCodeModule;

    private AuthoristaionModule authoristaionModule;

    private NavigationUtilModule navigationUtilModule;

    private NotificationModule notificationModule;

    private Builder() {
    }

    /**
     * RepositoryModule, UpdateManagerModule and NotificationModule have no default, and a missing
     * one throws IllegalStateException naming the class, for example
     * "com.briritia.farfor.di.app.RepositoryModule must be set", since that class sits in this
     * package. The other five modules fall back to no-argument instances. Checks run in this
     * order, so if both the repository and notification modules are missing, only the repository
     * one is reported.
     */
    public AppComponent build() {
      if (repositoryModule == null) {
        throw new IllegalStateException(RepositoryModule.class.getCanonicalName() + " must be set");
      }
      // The default is stored on the builder, so a second build reuses this same AppModule object.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (updateManagerModule == null) {
        throw new IllegalStateException(UpdateManagerModule.class.getCanonicalName() + " must be set");
      }
      if (localNavigationModule == null) {
        this.localNavigationModule = new LocalNavigationModule();
      }
      if (phoneCodeModule == null) {
        this.phoneCodeModule = new PhoneCodeModule();
      }
      if (authoristaionModule == null) {
        this.authoristaionModule = new AuthoristaionModule();
      }
      if (navigationUtilModule == null) {
        this.navigationUtilModule = new NavigationUtilModule();
      }
      if (notificationModule == null) {
        throw new IllegalStateException(NotificationModule.class.getCanonicalName() + " must be set");
      }
      // Each call yields a separate component: the module objects are shared, but initialize wraps
      // new DoubleCheck providers, so cached instances are not shared across components.
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so passing null here fails
     * immediately instead of falling back to the default in build.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder localNavigationModule(LocalNavigationModule localNavigationModule) {
      this.localNavigationModule = Preconditions.checkNotNull(localNavigationModule);
      return this;
    }

    /**
     * Required module; this setter is the only way to avoid the IllegalStateException in build.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder phoneCodeModule(PhoneCodeModule phoneCodeModule) {
      this.phoneCodeModule = Preconditions.checkNotNull(phoneCodeModule);
      return this;
    }

    public Builder authoristaionModule(AuthoristaionModule authoristaionModule) {
      this.authoristaionModule = Preconditions.checkNotNull(authoristaionModule);
      return this;
    }

    /**
     * Required as well; it supplies both the update manager and the DB helper.
     */
    public Builder updateManagerModule(UpdateManagerModule updateManagerModule) {
      this.updateManagerModule = Preconditions.checkNotNull(updateManagerModule);
      return this;
    }

    public Builder navigationUtilModule(NavigationUtilModule navigationUtilModule) {
      this.navigationUtilModule = Preconditions.checkNotNull(navigationUtilModule);
      return this;
    }

    /**
     * Required as well; it supplies the notification builder and handler.
     */
    public Builder notificationModule(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }
  }

  /**
   * Inner subcomponent with no providers or fields of its own.
   */
  private final class MenuComponentImpl implements MenuComponent {
    private MenuComponentImpl() {

    }

    @Override
    public void inject(TagsAdapter adapter) {
    }

    @Override
    public void inject(TagViewHolder holder) {
    }
  }

  /**
   * Inner subcomponent holding one CheckoutRepository provider. Every inject helper that writes a
   * member uses that provider, so all screens injected through one instance share a repository.
   */
  private final class CheckoutComponentImpl implements CheckoutComponent {
    private Provider<CheckoutRepository> provideCheckoutRepositoryProvider;

    /**
     * Created internally rather than passed in from the outer Builder, so it cannot be replaced
     * from outside.
     */
    private CheckoutModule checkoutModule;

    /**
     * Initialisation runs in the constructor, so the provider is set before any inject call.
     */
    private CheckoutComponentImpl() {

      initialize();
    }

    private void initialize() {
      this.checkoutModule = new CheckoutModule();
      // Caches the repository per subcomponent instance; it is created on the first inject call
      // that needs it.
      this.provideCheckoutRepositoryProvider = DoubleCheck.provider(CheckoutModule_ProvideCheckoutRepositoryFactory.create(checkoutModule));
    }

    @Override
    public void inject(CheckoutPresenter presenter) {
      injectCheckoutPresenter(presenter);
    }

    @Override
    public void inject(PayWebFragment target) {
    }

    @Override
    public void inject(DeliveryTimeSelectionPresenter interactor) {
    }

    @Override
    public void inject(PaymentMethodPresenter interactor) {
      injectPaymentMethodPresenter(interactor);
    }

    @Override
    public void inject(OrderMessagePresenter interactor) {
      injectOrderMessagePresenter(interactor);
    }

    @Override
    public void inject(AddressesForDeliveryPresenter presenter) {
      injectAddressesForDeliveryPresenter(presenter);
    }

    @Override
    public void inject(ComplementsFragment fragment) {
      injectComplementsFragment(fragment);
    }

    /**
     * The member named checkoutComponent receives the CheckoutRepository itself.
     */
    private CheckoutPresenter injectCheckoutPresenter(CheckoutPresenter instance) {
      CheckoutPresenter_MembersInjector.injectCheckoutComponent(instance, provideCheckoutRepositoryProvider.get());
      return instance;
    }

    /**
     * Receives the same repository as the checkout presenter injected through this subcomponent.
     */
    private PaymentMethodPresenter injectPaymentMethodPresenter(PaymentMethodPresenter instance) {
      PaymentMethodPresenter_MembersInjector.injectCheckoutComponent(instance, provideCheckoutRepositoryProvider.get());
      return instance;
    }

    private OrderMessagePresenter injectOrderMessagePresenter(OrderMessagePresenter instance) {
      OrderMessagePresenter_MembersInjector.injectCheckoutComponent(instance, provideCheckoutRepositoryProvider.get());
      return instance;
    }

    /**
     * The addresses presenter shares that repository too.
     */
    private AddressesForDeliveryPresenter injectAddressesForDeliveryPresenter(AddressesForDeliveryPresenter instance) {
      AddressesForDeliveryPresenter_MembersInjector.injectCheckoutRepository(instance, provideCheckoutRepositoryProvider.get());
      return instance;
    }

    /**
     * ComplementsFragment gets the same cached repository, so it works on the same object as the
     * checkout presenters injected from this instance.
     */
    private ComplementsFragment injectComplementsFragment(ComplementsFragment instance) {
      ComplementsFragment_MembersInjector.injectCheckoutRepository(instance, provideCheckoutRepositoryProvider.get());
      return instance;
    }
  }
}
