/*
 * Builds IMinBoxStorage objects by handing a preferences repository to the module's minBoxStorage
 * method. get forwards to the static provideInstance, which resolves the repository from its
 * provider and passes it to proxyMinBoxStorage. No instance is kept here, so every get call
 * reaches the module again.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.minbox.minboxUtils.IMinBoxStorage;
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_MinBoxStorageFactory implements Factory<IMinBoxStorage> {
  private final RepositoryModule module;

  /**
   * Held as a provider rather than a value, so the repository is fetched only when an instance is
   * built.
   */
  private final Provider<IPreferencesRepository> iPreferencesRepositoryProvider;

  public RepositoryModule_MinBoxStorageFactory(
      RepositoryModule module,
      Provider<IPreferencesRepository> iPreferencesRepositoryProvider) {
    this.module = module;
    this.iPreferencesRepositoryProvider = iPreferencesRepositoryProvider;
  }

  @Override
  public IMinBoxStorage get() {
    return provideInstance(module, iPreferencesRepositoryProvider);
  }

  public static IMinBoxStorage provideInstance(RepositoryModule module, Provider<IPreferencesRepository> iPreferencesRepositoryProvider) {
    return proxyMinBoxStorage(module, iPreferencesRepositoryProvider.get());
  }

  public static RepositoryModule_MinBoxStorageFactory create(RepositoryModule module, Provider<IPreferencesRepository> iPreferencesRepositoryProvider) {
    return new RepositoryModule_MinBoxStorageFactory(module, iPreferencesRepositoryProvider);
  }

  /**
   * A null from minBoxStorage makes checkNotNull throw, so callers never receive null.
   */
  public static IMinBoxStorage proxyMinBoxStorage(RepositoryModule instance, IPreferencesRepository iPreferencesRepository) {
    return Preconditions.checkNotNull(instance.minBoxStorage(iPreferencesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
