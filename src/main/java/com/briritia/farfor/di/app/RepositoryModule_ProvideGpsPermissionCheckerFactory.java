/*
 * Supplies IGpsPermissionChecker from the module's provideGpsPermissionChecker method, which needs
 * no dependencies. The chain of get, provideInstance and proxyProvideGpsPermissionChecker holds no
 * state beyond the module, so every get asks the module for a checker again.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.utils.IGpsPermissionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideGpsPermissionCheckerFactory implements Factory<IGpsPermissionChecker> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideGpsPermissionCheckerFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public IGpsPermissionChecker get() {
    return provideInstance(module);
  }

  public static IGpsPermissionChecker provideInstance(RepositoryModule module) {
    return proxyProvideGpsPermissionChecker(module);
  }

  public static RepositoryModule_ProvideGpsPermissionCheckerFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideGpsPermissionCheckerFactory(module);
  }

  public static IGpsPermissionChecker proxyProvideGpsPermissionChecker(RepositoryModule instance) {
    // A null checker from the module makes checkNotNull throw with the given message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideGpsPermissionChecker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
