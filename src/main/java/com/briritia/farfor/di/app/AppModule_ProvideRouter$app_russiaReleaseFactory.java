/*
 * Dagger factory that builds an AnimatedRouter from the stored AppModule. create() and the
 * constructor give the same kind of object, and every get() asks the module again through the
 * static proxy.
 */
package com.briritia.farfor.di.app;

import com.briritia.common.cicerone.AnimatedRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRouter$app_russiaReleaseFactory implements Factory<AnimatedRouter> {
  private final AppModule module;

  public AppModule_ProvideRouter$app_russiaReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AnimatedRouter get() {
    return provideInstance(module);
  }

  public static AnimatedRouter provideInstance(AppModule module) {
    return proxyProvideRouter$app_russiaRelease(module);
  }

  public static AppModule_ProvideRouter$app_russiaReleaseFactory create(AppModule module) {
    return new AppModule_ProvideRouter$app_russiaReleaseFactory(module);
  }

  /**
   * If the module hands back null, this fails with a NullPointerException carrying the fixed
   * message.
   */
  public static AnimatedRouter proxyProvideRouter$app_russiaRelease(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRouter$app_russiaRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
