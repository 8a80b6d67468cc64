/*
 * Builds IMinBox objects from a storage and a MinBoxRepository through the module's minBoxUtils
 * method. get delegates to provideInstance, which resolves both providers on each call and passes
 * the results to proxyMinBoxUtils. The factory itself caches nothing.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.minbox.minboxUtils.IMinBox;
import com.briritia.farfor.data.minbox.minboxUtils.IMinBoxStorage;
import com.briritia.farfor.data.minbox.repository.MinBoxRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_MinBoxUtilsFactory implements Factory<IMinBox> {
  private final RepositoryModule module;

  private final Provider<IMinBoxStorage> storageProvider;

  private final Provider<MinBoxRepository> repProvider;

  public RepositoryModule_MinBoxUtilsFactory(
      RepositoryModule module,
      Provider<IMinBoxStorage> storageProvider,
      Provider<MinBoxRepository> repProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.repProvider = repProvider;
  }

  @Override
  public IMinBox get() {
    return provideInstance(module, storageProvider, repProvider);
  }

  public static IMinBox provideInstance(RepositoryModule module,
      Provider<IMinBoxStorage> storageProvider, Provider<MinBoxRepository> repProvider) {
    // Java evaluates arguments left to right, so the storage is resolved before the repository. An
    // exception while resolving the storage means the repository provider is never called.
    return proxyMinBoxUtils(module, storageProvider.get(), repProvider.get());
  }

  /**
   * create only wraps the constructor. A null module or provider is not rejected here and fails
   * only when get runs.
   */
  public static RepositoryModule_MinBoxUtilsFactory create(RepositoryModule module,
      Provider<IMinBoxStorage> storageProvider, Provider<MinBoxRepository> repProvider) {
    return new RepositoryModule_MinBoxUtilsFactory(module, storageProvider, repProvider);
  }

  public static IMinBox proxyMinBoxUtils(RepositoryModule instance, IMinBoxStorage storage,
      MinBoxRepository rep) {
    // checkNotNull throws with the given message if minBoxUtils returns null.
    return Preconditions.checkNotNull(instance.minBoxUtils(storage, rep), "Cannot return null from a non-@Nullable @Provides method");
  }
}
