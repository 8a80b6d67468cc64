/*
 * Sets the interactor and StringProvider fields of a MyPromotionalCodesPresenter through Dagger's
 * MembersInjector interface. The create method stores both providers. Each injectMembers call
 * reads each provider once and assigns the results through two static setters, interactor first.
 */
package com.briritia.farfor.mvp.myPromotionalCodes;

import com.briritia.farfor.utils.stringProvider.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPromotionalCodesPresenter_MembersInjector implements MembersInjector<MyPromotionalCodesPresenter> {
  private final Provider<MyPromotionalCodesInteractor> interactorProvider;

  private final Provider<StringProvider> stringProvider;

  public MyPromotionalCodesPresenter_MembersInjector(
      Provider<MyPromotionalCodesInteractor> interactorProvider,
      Provider<StringProvider> stringProvider) {
    this.interactorProvider = interactorProvider;
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<MyPromotionalCodesPresenter> create(
      Provider<MyPromotionalCodesInteractor> interactorProvider,
      Provider<StringProvider> stringProvider) {
    return new MyPromotionalCodesPresenter_MembersInjector(interactorProvider, stringProvider);
  }

  @Override
  public void injectMembers(MyPromotionalCodesPresenter instance) {
    // The interactor is fetched first. If its provider is the interactor factory, this builds a
    // new MyPromotionalCodesInteractor, reading both of its repositories, before the string
    // provider is touched.
    injectInteractor(instance, interactorProvider.get());
    injectStringProvider(instance, stringProvider.get());
  }

  public static void injectInteractor(
      MyPromotionalCodesPresenter instance, MyPromotionalCodesInteractor interactor) {
    instance.interactor = interactor;
  }

  /**
   * The setter parameter shares the name of the provider field, but it receives an already
   * resolved StringProvider, not a Provider.
   */
  public static void injectStringProvider(
      MyPromotionalCodesPresenter instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
