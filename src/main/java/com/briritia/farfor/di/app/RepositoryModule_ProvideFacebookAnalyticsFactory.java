/*
 * Supplies IFacebookAnalytics from the module's provideFacebookAnalytics method, which takes no
 * arguments. The call passes from get through provideInstance to proxyProvideFacebookAnalytics
 * without caching, so each get invokes the module.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.facebook.IFacebookAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideFacebookAnalyticsFactory implements Factory<IFacebookAnalytics> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideFacebookAnalyticsFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public IFacebookAnalytics get() {
    return provideInstance(module);
  }

  public static IFacebookAnalytics provideInstance(RepositoryModule module) {
    return proxyProvideFacebookAnalytics(module);
  }

  public static RepositoryModule_ProvideFacebookAnalyticsFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideFacebookAnalyticsFactory(module);
  }

  public static IFacebookAnalytics proxyProvideFacebookAnalytics(RepositoryModule instance) {
    // checkNotNull converts a null from provideFacebookAnalytics into an exception with the given
    // message, so the result is never null.
    return Preconditions.checkNotNull(instance.provideFacebookAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
