/*
 * Dagger factory that gets an IBasket from RepositoryModule.basket() on every get() and keeps no
 * instance itself. A null from the module raises a NullPointerException instead of being returned.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.repository.basketRepository.basket.IBasket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_BasketFactory implements Factory<IBasket> {
  private final RepositoryModule module;

  public RepositoryModule_BasketFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public IBasket get() {
    return provideInstance(module);
  }

  public static IBasket provideInstance(RepositoryModule module) {
    return proxyBasket(module);
  }

  public static RepositoryModule_BasketFactory create(RepositoryModule module) {
    return new RepositoryModule_BasketFactory(module);
  }

  public static IBasket proxyBasket(RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.basket(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
