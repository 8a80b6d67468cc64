/*
 * Dagger factory that supplies an IScreenResultUtil through NavigationUtilModule's
 * privideScreeResultUtil method. The factory keeps no instance: each get() calls the module again
 * via the static proxy, and a null result ends in a NullPointerException rather than being
 * returned.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.utils.navigation.IScreenResultUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationUtilModule_PrivideScreeResultUtilFactory implements Factory<IScreenResultUtil> {
  private final NavigationUtilModule module;

  public NavigationUtilModule_PrivideScreeResultUtilFactory(NavigationUtilModule module) {
    this.module = module;
  }

  @Override
  public IScreenResultUtil get() {
    return provideInstance(module);
  }

  public static IScreenResultUtil provideInstance(NavigationUtilModule module) {
    return proxyPrivideScreeResultUtil(module);
  }

  public static NavigationUtilModule_PrivideScreeResultUtilFactory create(
      NavigationUtilModule module) {
    return new NavigationUtilModule_PrivideScreeResultUtilFactory(module);
  }

  public static IScreenResultUtil proxyPrivideScreeResultUtil(NavigationUtilModule instance) {
    return Preconditions.checkNotNull(
        instance.privideScreeResultUtil(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
