/*
 * Sets the CheckoutRepository field, named checkoutComponent, of a PaymentMethodPresenter through
 * Dagger's MembersInjector interface. The create method keeps the provider. Each injectMembers
 * call pulls one repository from it and passes it to the static setter.
 */
package com.briritia.farfor.mvp.checkout.fragments.paymentMethod;

import com.briritia.farfor.data.repository.checkoutRepository.CheckoutRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentMethodPresenter_MembersInjector implements MembersInjector<PaymentMethodPresenter> {
  private final Provider<CheckoutRepository> checkoutComponentProvider;

  public PaymentMethodPresenter_MembersInjector(
      Provider<CheckoutRepository> checkoutComponentProvider) {
    this.checkoutComponentProvider = checkoutComponentProvider;
  }

  public static MembersInjector<PaymentMethodPresenter> create(
      Provider<CheckoutRepository> checkoutComponentProvider) {
    return new PaymentMethodPresenter_MembersInjector(checkoutComponentProvider);
  }

  @Override
  public void injectMembers(PaymentMethodPresenter instance) {
    // Calls get once per injection, so whether this presenter shares a repository with other
    // checkout screens depends on the provider's scope.
    injectCheckoutComponent(instance, checkoutComponentProvider.get());
  }

  /**
   * Direct field assignment with no null check.
   */
  public static void injectCheckoutComponent(
      PaymentMethodPresenter instance, CheckoutRepository checkoutComponent) {
    instance.checkoutComponent = checkoutComponent;
  }
}
