/*
 * Supplies CarrotHelper by calling the module's provideCarrotHelper method, which takes no
 * dependencies. get, provideInstance and proxyProvideCarrotHelper form a straight chain with no
 * caching, so each get calls the module once.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.carrot.CarrotHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideCarrotHelperFactory implements Factory<CarrotHelper> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideCarrotHelperFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public CarrotHelper get() {
    return provideInstance(module);
  }

  public static CarrotHelper provideInstance(RepositoryModule module) {
    return proxyProvideCarrotHelper(module);
  }

  public static RepositoryModule_ProvideCarrotHelperFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideCarrotHelperFactory(module);
  }

  public static CarrotHelper proxyProvideCarrotHelper(RepositoryModule instance) {
    // A null from provideCarrotHelper makes checkNotNull throw rather than return.
    return Preconditions.checkNotNull(instance.provideCarrotHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
