/*
 * Fills five dependency fields of a WokBuilderInteractor that was built elsewhere: main
 * repository, preferences repository, string provider, wok repository and basket. The providers
 * are stored in constructor order, and create only wraps the constructor. injectMembers pulls one
 * value per provider and hands each to its static setter, which writes the interactor field
 * directly. Each static setter can also be called on its own to set a single field.
 */
package com.briritia.farfor.mvp.wok;

import com.briritia.farfor.data.repository.basketRepository.basket.IBasket;
import com.briritia.farfor.data.repository.mainRepository.IMainRepository;
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;
import com.briritia.farfor.data.repository.wok.wok_repository.IWokRepository;
import com.briritia.farfor.utils.stringProvider.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WokBuilderInteractor_MembersInjector implements MembersInjector<WokBuilderInteractor> {
  private final Provider<IMainRepository> mainRepositoryProvider;

  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<IWokRepository> wokRepositoryProvider;

  private final Provider<IBasket> basketProvider;

  /**
   * All five provider types differ, so a swapped argument fails to compile rather than wiring the
   * wrong dependency.
   */
  public WokBuilderInteractor_MembersInjector(Provider<IMainRepository> mainRepositoryProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<StringProvider> stringProvider, Provider<IWokRepository> wokRepositoryProvider,
      Provider<IBasket> basketProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.stringProvider = stringProvider;
    this.wokRepositoryProvider = wokRepositoryProvider;
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<WokBuilderInteractor> create(
      Provider<IMainRepository> mainRepositoryProvider,
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<StringProvider> stringProvider, Provider<IWokRepository> wokRepositoryProvider,
      Provider<IBasket> basketProvider) {
    return new WokBuilderInteractor_MembersInjector(mainRepositoryProvider, preferencesRepositoryProvider, stringProvider, wokRepositoryProvider, basketProvider);
  }

  @Override
  public void injectMembers(WokBuilderInteractor instance) {
    // Fields are set in a fixed order, from main repository to basket. If a get() throws, the
    // fields before it are already written and those after it stay unset.
    injectMainRepository(instance, mainRepositoryProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectWokRepository(instance, wokRepositoryProvider.get());
    injectBasket(instance, basketProvider.get());
  }

  public static void injectMainRepository(WokBuilderInteractor instance,
      IMainRepository mainRepository) {
    instance.mainRepository = mainRepository;
  }

  public static void injectPreferencesRepository(WokBuilderInteractor instance,
      IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  public static void injectStringProvider(WokBuilderInteractor instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectWokRepository(WokBuilderInteractor instance,
      IWokRepository wokRepository) {
    instance.wokRepository = wokRepository;
  }

  /**
   * Like the other setters, this needs the basket field to be visible from this package, and it
   * stores null unchanged.
   */
  public static void injectBasket(WokBuilderInteractor instance, IBasket basket) {
    instance.basket = basket;
  }
}
