/*
 * Supplies a CheckoutRepository by delegating to CheckoutModule.provideCheckoutRepository. get,
 * provideInstance and the proxy method form a chain ending in that one call, and create wraps a
 * module in a new factory.
 */
package com.briritia.farfor.di.checkoutComponent;

import com.briritia.farfor.data.repository.checkoutRepository.CheckoutRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutModule_ProvideCheckoutRepositoryFactory implements Factory<CheckoutRepository> {
  private final CheckoutModule module;

  public CheckoutModule_ProvideCheckoutRepositoryFactory(CheckoutModule module) {
    this.module = module;
  }

  @Override
  public CheckoutRepository get() {
    return provideInstance(module);
  }

  public static CheckoutRepository provideInstance(CheckoutModule module) {
    return proxyProvideCheckoutRepository(module);
  }

  public static CheckoutModule_ProvideCheckoutRepositoryFactory create(CheckoutModule module) {
    return new CheckoutModule_ProvideCheckoutRepositoryFactory(module);
  }

  public static CheckoutRepository proxyProvideCheckoutRepository(CheckoutModule instance) {
    // Throws NullPointerException with this message when the module returns null, so get never
    // yields null.
    return Preconditions.checkNotNull(
        instance.provideCheckoutRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
