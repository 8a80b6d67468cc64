/*
 * Dagger factory that obtains a MinBoxRepository from RepositoryModule.minBoxRepository() on each
 * get() and holds no instance itself. create() and the constructor give the same result, and a
 * null from the module becomes a NullPointerException.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.minbox.repository.MinBoxRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_MinBoxRepositoryFactory implements Factory<MinBoxRepository> {
  private final RepositoryModule module;

  public RepositoryModule_MinBoxRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public MinBoxRepository get() {
    return provideInstance(module);
  }

  public static MinBoxRepository provideInstance(RepositoryModule module) {
    return proxyMinBoxRepository(module);
  }

  public static RepositoryModule_MinBoxRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_MinBoxRepositoryFactory(module);
  }

  public static MinBoxRepository proxyMinBoxRepository(RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.minBoxRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
