/*
 * Builds PromotionDetailsInteractor objects through the constructor that takes a main repository
 * and a preferences repository. get() hands off to provideInstance, which pulls one value from
 * each provider and calls that constructor, so every get() returns a new interactor.
 * newPromotionDetailsInteractor does the same with ready values and no providers.
 */
package com.briritia.farfor.mvp.promoton_details;

import com.briritia.farfor.data.repository.mainRepository.IMainRepository;
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromotionDetailsInteractor_Factory implements Factory<PromotionDetailsInteractor> {
  private final Provider<IMainRepository> mainRepositoryProvider;

  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  public PromotionDetailsInteractor_Factory(Provider<IMainRepository> mainRepositoryProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public PromotionDetailsInteractor get() {
    return provideInstance(mainRepositoryProvider, preferencesRepositoryProvider);
  }

  public static PromotionDetailsInteractor provideInstance(
      Provider<IMainRepository> mainRepositoryProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider) {
    // Arguments are read left to right, main repository first, matching the constructor's
    // parameter order.
    return new PromotionDetailsInteractor(mainRepositoryProvider.get(), preferencesRepositoryProvider.get());
  }

  /**
   * create only stores the providers; nothing is fetched until get() is called.
   */
  public static PromotionDetailsInteractor_Factory create(
      Provider<IMainRepository> mainRepositoryProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider) {
    return new PromotionDetailsInteractor_Factory(mainRepositoryProvider, preferencesRepositoryProvider);
  }

  public static PromotionDetailsInteractor newPromotionDetailsInteractor(
      IMainRepository mainRepository, IPreferencesRepository preferencesRepository) {
    return new PromotionDetailsInteractor(mainRepository, preferencesRepository);
  }
}
