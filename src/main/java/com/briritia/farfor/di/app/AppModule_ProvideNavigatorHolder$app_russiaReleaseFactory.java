/*
 * Dagger factory that produces a NavigatorHolder from the AppModule it was built with. get() and
 * provideInstance() both lead to the static proxy, which calls the module's provider method anew
 * each time, so this class keeps no instance of its own.
 */
package com.briritia.farfor.di.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.NavigatorHolder;

public final class AppModule_ProvideNavigatorHolder$app_russiaReleaseFactory implements Factory<NavigatorHolder> {
  private final AppModule module;

  public AppModule_ProvideNavigatorHolder$app_russiaReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NavigatorHolder get() {
    return provideInstance(module);
  }

  public static NavigatorHolder provideInstance(AppModule module) {
    return proxyProvideNavigatorHolder$app_russiaRelease(module);
  }

  public static AppModule_ProvideNavigatorHolder$app_russiaReleaseFactory create(AppModule module) {
    return new AppModule_ProvideNavigatorHolder$app_russiaReleaseFactory(module);
  }

  /**
   * A null from the module method becomes a NullPointerException with the fixed message, so
   * callers never receive null.
   */
  public static NavigatorHolder proxyProvideNavigatorHolder$app_russiaRelease(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideNavigatorHolder$app_russiaRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
