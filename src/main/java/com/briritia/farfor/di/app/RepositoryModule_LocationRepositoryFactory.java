/*
 * Dagger factory that supplies a LocationRepository by calling
 * RepositoryModule.locationRepository() each time get() runs. The static proxy rejects a null
 * result with a NullPointerException carrying a fixed message, so callers never see null.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.repository.LocationRepository.LocationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_LocationRepositoryFactory implements Factory<LocationRepository> {
  private final RepositoryModule module;

  public RepositoryModule_LocationRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public LocationRepository get() {
    return provideInstance(module);
  }

  public static LocationRepository provideInstance(RepositoryModule module) {
    return proxyLocationRepository(module);
  }

  public static RepositoryModule_LocationRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_LocationRepositoryFactory(module);
  }

  public static LocationRepository proxyLocationRepository(RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.locationRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
