/*
 * Fills six fields of an AuthorizeInteractorUtil after it exists: main repository, preferences
 * repository, an IMinBox, a metrics helper, a CarrotHelper and an authorization result container.
 * The constructor and create keep the six providers. injectMembers reads each provider once and
 * passes the value to a matching static setter that assigns the field. The setters are independent
 * of one another, so any one can be called alone to replace a single field.
 */
package com.briritia.farfor.utils;

import com.briritia.farfor.data.carrot.CarrotHelper;
import com.briritia.farfor.data.minbox.minboxUtils.IMinBox;
import com.briritia.farfor.data.repository.mainRepository.IMainRepository;
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;
import com.briritia.farfor.models.authorisation.AuthorizationResultContainer;
import com.briritia.farfor.utils.metric.YandexMetricaHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorizeInteractorUtil_MembersInjector implements MembersInjector<AuthorizeInteractorUtil> {
  private final Provider<IMainRepository> mainRepositoryProvider;

  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<IMinBox> mindBoxProvider;

  private final Provider<YandexMetricaHelper> yandexMetricaProvider;

  private final Provider<CarrotHelper> carrotHelperProvider;

  /**
   * Supplies the authorization result container; whether several instances share one container
   * depends on how this provider is bound.
   */
  private final Provider<AuthorizationResultContainer> authorisationResultContainerProvider;

  public AuthorizeInteractorUtil_MembersInjector(
      Provider<IMainRepository> mainRepositoryProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IMinBox> mindBoxProvider, Provider<YandexMetricaHelper> yandexMetricaProvider,
      Provider<CarrotHelper> carrotHelperProvider,
      Provider<AuthorizationResultContainer> authorisationResultContainerProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.mindBoxProvider = mindBoxProvider;
    this.yandexMetricaProvider = yandexMetricaProvider;
    this.carrotHelperProvider = carrotHelperProvider;
    this.authorisationResultContainerProvider = authorisationResultContainerProvider;
  }

  /**
   * Takes the same six providers in the same order as the constructor and only forwards them.
   */
  public static MembersInjector<AuthorizeInteractorUtil> create(
      Provider<IMainRepository> mainRepositoryProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IMinBox> mindBoxProvider, Provider<YandexMetricaHelper> yandexMetricaProvider,
      Provider<CarrotHelper> carrotHelperProvider,
      Provider<AuthorizationResultContainer> authorisationResultContainerProvider) {
    return new AuthorizeInteractorUtil_MembersInjector(mainRepositoryProvider, preferencesRepositoryProvider, mindBoxProvider, yandexMetricaProvider, carrotHelperProvider, authorisationResultContainerProvider);
  }

  /**
   * Makes one get() per provider per call. A provider that throws stops the sequence and leaves
   * the later fields unset, down to the result container.
   */
  @Override
  public void injectMembers(AuthorizeInteractorUtil instance) {
    injectMainRepository(instance, mainRepositoryProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectMindBox(instance, mindBoxProvider.get());
    injectYandexMetrica(instance, yandexMetricaProvider.get());
    injectCarrotHelper(instance, carrotHelperProvider.get());
    injectAuthorisationResultContainer(instance, authorisationResultContainerProvider.get());
  }

  public static void injectMainRepository(AuthorizeInteractorUtil instance,
      IMainRepository mainRepository) {
    instance.mainRepository = mainRepository;
  }

  public static void injectPreferencesRepository(AuthorizeInteractorUtil instance,
      IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  /**
   * Stores the IMinBox argument in the mindBox field unchanged, null included.
   */
  public static void injectMindBox(AuthorizeInteractorUtil instance, IMinBox mindBox) {
    instance.mindBox = mindBox;
  }

  public static void injectYandexMetrica(AuthorizeInteractorUtil instance,
      YandexMetricaHelper yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }

  public static void injectCarrotHelper(AuthorizeInteractorUtil instance,
      CarrotHelper carrotHelper) {
    instance.carrotHelper = carrotHelper;
  }

  public static void injectAuthorisationResultContainer(AuthorizeInteractorUtil instance,
      AuthorizationResultContainer authorisationResultContainer) {
    // The container field must be reachable from this package; it is the last field injectMembers
    // sets.
    instance.authorisationResultContainer = authorisationResultContainer;
  }
}
