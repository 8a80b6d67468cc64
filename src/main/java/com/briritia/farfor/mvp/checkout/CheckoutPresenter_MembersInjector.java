/*
 * Sets the CheckoutRepository field, named checkoutComponent, of a CheckoutPresenter through
 * Dagger's MembersInjector interface. The create method keeps the provider. Each injectMembers
 * call pulls one repository from it and assigns it with the static setter.
 */
package com.briritia.farfor.mvp.checkout;

import com.briritia.farfor.data.repository.checkoutRepository.CheckoutRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutPresenter_MembersInjector implements MembersInjector<CheckoutPresenter> {
  private final Provider<CheckoutRepository> checkoutComponentProvider;

  public CheckoutPresenter_MembersInjector(
      Provider<CheckoutRepository> checkoutComponentProvider) {
    this.checkoutComponentProvider = checkoutComponentProvider;
  }

  public static MembersInjector<CheckoutPresenter> create(
      Provider<CheckoutRepository> checkoutComponentProvider) {
    return new CheckoutPresenter_MembersInjector(checkoutComponentProvider);
  }

  @Override
  public void injectMembers(CheckoutPresenter instance) {
    injectCheckoutComponent(instance, checkoutComponentProvider.get());
  }

  /**
   * This assigns the field directly, so checkoutComponent must stay non-private and reachable from
   * this package, or this class stops compiling.
   */
  public static void injectCheckoutComponent(
      CheckoutPresenter instance, CheckoutRepository checkoutComponent) {
    instance.checkoutComponent = checkoutComponent;
  }
}
