/*
 * Sets the AnimatedRouter field of a RootActivity through Dagger's MembersInjector interface. The
 * create method wraps a provider. Each injectMembers call then asks that provider for a router and
 * passes it to the static setter.
 */
package com.briritia.farfor.mvp.botomNavigation;

import com.briritia.common.cicerone.AnimatedRouter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RootActivity_MembersInjector implements MembersInjector<RootActivity> {
  private final Provider<AnimatedRouter> router_mProvider;

  public RootActivity_MembersInjector(Provider<AnimatedRouter> router_mProvider) {
    this.router_mProvider = router_mProvider;
  }

  public static MembersInjector<RootActivity> create(Provider<AnimatedRouter> router_mProvider) {
    return new RootActivity_MembersInjector(router_mProvider);
  }

  @Override
  public void injectMembers(RootActivity instance) {
    injectRouter_m(instance, router_mProvider.get());
  }

  /**
   * This writes the field directly, so router_m must stay non-private and visible within this
   * package.
   */
  public static void injectRouter_m(RootActivity instance, AnimatedRouter router_m) {
    instance.router_m = router_m;
  }
}
