/*
 * Supplies DadataRepository from the module's provideDadataRepository method, which needs no other
 * dependency. get passes through provideInstance to proxyProvideDadataRepository, and since
 * nothing is cached, every get reaches the module.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.dadata.dadataRepository.DadataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideDadataRepositoryFactory implements Factory<DadataRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideDadataRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public DadataRepository get() {
    return provideInstance(module);
  }

  public static DadataRepository provideInstance(RepositoryModule module) {
    return proxyProvideDadataRepository(module);
  }

  public static RepositoryModule_ProvideDadataRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideDadataRepositoryFactory(module);
  }

  public static DadataRepository proxyProvideDadataRepository(RepositoryModule instance) {
    // checkNotNull throws with the given message if the module returns null, so any
    // DadataRepository returned here is non-null.
    return Preconditions.checkNotNull(instance.provideDadataRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
