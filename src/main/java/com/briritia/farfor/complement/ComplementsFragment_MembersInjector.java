/*
 * Fills ComplementsFragment's checkoutRepository field from a provider. create wraps the provider,
 * injectMembers pulls one repository from it per call, and the static injectCheckoutRepository
 * performs the assignment and can also be called directly with any repository.
 */
package com.briritia.farfor.complement;

import com.briritia.farfor.data.repository.checkoutRepository.CheckoutRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComplementsFragment_MembersInjector implements MembersInjector<ComplementsFragment> {
  private final Provider<CheckoutRepository> checkoutRepositoryProvider;

  public ComplementsFragment_MembersInjector(
      Provider<CheckoutRepository> checkoutRepositoryProvider) {
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
  }

  public static MembersInjector<ComplementsFragment> create(
      Provider<CheckoutRepository> checkoutRepositoryProvider) {
    return new ComplementsFragment_MembersInjector(checkoutRepositoryProvider);
  }

  @Override
  public void injectMembers(ComplementsFragment instance) {
    // Provider.get runs on every injection, so the provider alone decides whether fragments share
    // one repository.
    injectCheckoutRepository(instance, checkoutRepositoryProvider.get());
  }

  public static void injectCheckoutRepository(
      ComplementsFragment instance, CheckoutRepository checkoutRepository) {
    instance.checkoutRepository = checkoutRepository;
  }
}
