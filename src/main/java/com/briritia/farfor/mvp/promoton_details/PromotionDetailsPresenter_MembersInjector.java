/*
 * Sets the interactor field of a PromotionDetailsPresenter that already exists, fetching the value
 * from the stored provider on each injectMembers call and assigning it through the static setter.
 */
package com.briritia.farfor.mvp.promoton_details;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromotionDetailsPresenter_MembersInjector implements MembersInjector<PromotionDetailsPresenter> {
  private final Provider<PromotionDetailsInteractor> interactorProvider;

  public PromotionDetailsPresenter_MembersInjector(
      Provider<PromotionDetailsInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<PromotionDetailsPresenter> create(
      Provider<PromotionDetailsInteractor> interactorProvider) {
    return new PromotionDetailsPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(PromotionDetailsPresenter instance) {
    // Each call reads the provider anew, so two injected presenters may get separate interactors,
    // depending on how the provider is bound.
    injectInteractor(instance, interactorProvider.get());
  }

  public static void injectInteractor(PromotionDetailsPresenter instance,
      PromotionDetailsInteractor interactor) {
    instance.interactor = interactor;
  }
}
