/*
 * Sets the CheckoutRepository field, named checkoutComponent, of an OrderMessagePresenter through
 * Dagger's MembersInjector interface. The create method keeps the provider. Each injectMembers
 * call pulls one repository from it and assigns it through the static setter.
 */
package com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage;

import com.briritia.farfor.data.repository.checkoutRepository.CheckoutRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderMessagePresenter_MembersInjector implements MembersInjector<OrderMessagePresenter> {
  private final Provider<CheckoutRepository> checkoutComponentProvider;

  public OrderMessagePresenter_MembersInjector(
      Provider<CheckoutRepository> checkoutComponentProvider) {
    this.checkoutComponentProvider = checkoutComponentProvider;
  }

  public static MembersInjector<OrderMessagePresenter> create(
      Provider<CheckoutRepository> checkoutComponentProvider) {
    return new OrderMessagePresenter_MembersInjector(checkoutComponentProvider);
  }

  @Override
  public void injectMembers(OrderMessagePresenter instance) {
    // Calls get on every injection, so sharing the repository with other checkout screens relies
    // on provider scoping.
    injectCheckoutComponent(instance, checkoutComponentProvider.get());
  }

  /**
   * Writes the field directly, which requires checkoutComponent to be non-private and visible in
   * this package.
   */
  public static void injectCheckoutComponent(
      OrderMessagePresenter instance, CheckoutRepository checkoutComponent) {
    instance.checkoutComponent = checkoutComponent;
  }
}
