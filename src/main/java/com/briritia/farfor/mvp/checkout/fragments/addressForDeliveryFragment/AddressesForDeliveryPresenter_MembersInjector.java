/*
 * Sets the CheckoutRepository field of an AddressesForDeliveryPresenter through Dagger's
 * MembersInjector interface. The create method stores the provider. Each injectMembers call takes
 * one repository from it and writes it through the static setter.
 */
package com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment;

import com.briritia.farfor.data.repository.checkoutRepository.CheckoutRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressesForDeliveryPresenter_MembersInjector implements MembersInjector<AddressesForDeliveryPresenter> {
  private final Provider<CheckoutRepository> checkoutRepositoryProvider;

  public AddressesForDeliveryPresenter_MembersInjector(
      Provider<CheckoutRepository> checkoutRepositoryProvider) {
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
  }

  public static MembersInjector<AddressesForDeliveryPresenter> create(
      Provider<CheckoutRepository> checkoutRepositoryProvider) {
    return new AddressesForDeliveryPresenter_MembersInjector(checkoutRepositoryProvider);
  }

  @Override
  public void injectMembers(AddressesForDeliveryPresenter instance) {
    // This presenter gets the same CheckoutRepository type as the other checkout presenters.
    // Whether they see the same object depends on the provider's scope, since get is called per
    // injection.
    injectCheckoutRepository(instance, checkoutRepositoryProvider.get());
  }

  /**
   * Plain field write with no null check, so a null from the provider is stored as is.
   */
  public static void injectCheckoutRepository(
      AddressesForDeliveryPresenter instance, CheckoutRepository checkoutRepository) {
    instance.checkoutRepository = checkoutRepository;
  }
}
