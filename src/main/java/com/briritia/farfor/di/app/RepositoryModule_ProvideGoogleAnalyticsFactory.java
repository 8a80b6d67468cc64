/*
 * Supplies IGoogleAnalytics from the module's argument-free provideGoogleAnalytics method. get
 * runs provideInstance, which runs proxyProvideGoogleAnalytics. No value is kept, so each get call
 * invokes the module anew.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.google_analytics.IGoogleAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideGoogleAnalyticsFactory implements Factory<IGoogleAnalytics> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideGoogleAnalyticsFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public IGoogleAnalytics get() {
    return provideInstance(module);
  }

  public static IGoogleAnalytics provideInstance(RepositoryModule module) {
    return proxyProvideGoogleAnalytics(module);
  }

  public static RepositoryModule_ProvideGoogleAnalyticsFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideGoogleAnalyticsFactory(module);
  }

  public static IGoogleAnalytics proxyProvideGoogleAnalytics(RepositoryModule instance) {
    // checkNotNull throws with the given message if the module returns null, so callers never see
    // a null analytics object.
    return Preconditions.checkNotNull(instance.provideGoogleAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
