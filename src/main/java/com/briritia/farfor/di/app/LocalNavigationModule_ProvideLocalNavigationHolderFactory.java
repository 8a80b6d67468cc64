/*
 * Dagger factory that hands out the LocalCiceroneHolder from LocalNavigationModule. Each get()
 * goes through provideInstance to the static proxy, which calls the module method again and throws
 * a NullPointerException with a fixed message if it returns null, so callers never receive a null
 * holder.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.subnavigation.LocalCiceroneHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalNavigationModule_ProvideLocalNavigationHolderFactory implements Factory<LocalCiceroneHolder> {
  private final LocalNavigationModule module;

  public LocalNavigationModule_ProvideLocalNavigationHolderFactory(LocalNavigationModule module) {
    this.module = module;
  }

  @Override
  public LocalCiceroneHolder get() {
    return provideInstance(module);
  }

  public static LocalCiceroneHolder provideInstance(LocalNavigationModule module) {
    return proxyProvideLocalNavigationHolder(module);
  }

  public static LocalNavigationModule_ProvideLocalNavigationHolderFactory create(
      LocalNavigationModule module) {
    return new LocalNavigationModule_ProvideLocalNavigationHolderFactory(module);
  }

  public static LocalCiceroneHolder proxyProvideLocalNavigationHolder(LocalNavigationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLocalNavigationHolder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
