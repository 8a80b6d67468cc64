/*
 * Sets the LocalCiceroneHolder field of a TabContainerFragment through Dagger's MembersInjector
 * interface. The create method keeps the provider. Each injectMembers call takes one holder from
 * it and passes it to the static setter, which writes the field.
 */
package com.briritia.farfor.mvp.botomNavigation;

import com.briritia.farfor.subnavigation.LocalCiceroneHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabContainerFragment_MembersInjector implements MembersInjector<TabContainerFragment> {
  private final Provider<LocalCiceroneHolder> ciceroneHolderProvider;

  public TabContainerFragment_MembersInjector(
      Provider<LocalCiceroneHolder> ciceroneHolderProvider) {
    this.ciceroneHolderProvider = ciceroneHolderProvider;
  }

  public static MembersInjector<TabContainerFragment> create(
      Provider<LocalCiceroneHolder> ciceroneHolderProvider) {
    return new TabContainerFragment_MembersInjector(ciceroneHolderProvider);
  }

  @Override
  public void injectMembers(TabContainerFragment instance) {
    // Each call fetches from the provider again, so any sharing of one holder across fragments
    // comes from how the provider is scoped.
    injectCiceroneHolder(instance, ciceroneHolderProvider.get());
  }

  public static void injectCiceroneHolder(
      TabContainerFragment instance, LocalCiceroneHolder ciceroneHolder) {
    instance.ciceroneHolder = ciceroneHolder;
  }
}
