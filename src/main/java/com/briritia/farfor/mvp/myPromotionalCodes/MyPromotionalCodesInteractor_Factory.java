/*
 * Builds MyPromotionalCodesInteractor instances by constructor injection. The factory holds one
 * provider for the main repository and one for the preferences repository. On each get call it
 * asks both providers for a value and passes them, main first, to the interactor constructor. The
 * static helpers let callers build an interactor from providers or from ready instances without
 * creating a factory.
 */
package com.briritia.farfor.mvp.myPromotionalCodes;

import com.briritia.farfor.data.repository.mainRepository.IMainRepository;
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPromotionalCodesInteractor_Factory implements Factory<MyPromotionalCodesInteractor> {
  private final Provider<IMainRepository> mainRepositoryProvider;

  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  public MyPromotionalCodesInteractor_Factory(
      Provider<IMainRepository> mainRepositoryProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public MyPromotionalCodesInteractor get() {
    // No caching happens here, so each get call builds a new interactor unless the caller wraps
    // this factory in a scoped provider.
    return provideInstance(mainRepositoryProvider, preferencesRepositoryProvider);
  }

  /**
   * Both providers are read on every call. If either get throws, no interactor is built.
   */
  public static MyPromotionalCodesInteractor provideInstance(
      Provider<IMainRepository> mainRepositoryProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider) {
    return new MyPromotionalCodesInteractor(
        mainRepositoryProvider.get(), preferencesRepositoryProvider.get());
  }

  public static MyPromotionalCodesInteractor_Factory create(
      Provider<IMainRepository> mainRepositoryProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider) {
    return new MyPromotionalCodesInteractor_Factory(
        mainRepositoryProvider, preferencesRepositoryProvider);
  }

  /**
   * Skips the providers and passes the given repositories straight to the constructor, in the same
   * order as provideInstance.
   */
  public static MyPromotionalCodesInteractor newMyPromotionalCodesInteractor(
      IMainRepository mainRepository, IPreferencesRepository preferencesRepository) {
    return new MyPromotionalCodesInteractor(mainRepository, preferencesRepository);
  }
}
