/*
 * Sets the AnimatedRouter field of a TabBarFragment through Dagger's MembersInjector interface.
 * The create method stores the provider. Each injectMembers call takes one router from it and
 * assigns it through the static setter.
 */
package com.briritia.farfor.mvp.botomNavigation;

import com.briritia.common.cicerone.AnimatedRouter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabBarFragment_MembersInjector implements MembersInjector<TabBarFragment> {
  private final Provider<AnimatedRouter> m_routerProvider;

  public TabBarFragment_MembersInjector(Provider<AnimatedRouter> m_routerProvider) {
    this.m_routerProvider = m_routerProvider;
  }

  public static MembersInjector<TabBarFragment> create(
      Provider<AnimatedRouter> m_routerProvider) {
    return new TabBarFragment_MembersInjector(m_routerProvider);
  }

  @Override
  public void injectMembers(TabBarFragment instance) {
    // Calls get once per injection, so whether fragments share a router depends on the provider's
    // scope.
    injectM_router(instance, m_routerProvider.get());
  }

  public static void injectM_router(TabBarFragment instance, AnimatedRouter m_router) {
    instance.m_router = m_router;
  }
}
