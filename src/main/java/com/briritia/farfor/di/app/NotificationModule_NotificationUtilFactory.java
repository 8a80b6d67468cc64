/*
 * Dagger factory for the NotificationViewBuilder that NotificationModule builds from a preferences
 * repository. The repository arrives as a Provider and is resolved only when provideInstance runs,
 * once per get(), before it is passed to notificationUtil. The static proxy throws a
 * NullPointerException if the module returns null.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;
import com.briritia.farfor.utils.notification.NotificationViewBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_NotificationUtilFactory implements Factory<NotificationViewBuilder> {
  private final NotificationModule module;

  /**
   * This is resolved on each get() rather than in the constructor, so building the factory does
   * not request the repository.
   */
  private final Provider<IPreferencesRepository> prefProvider;

  public NotificationModule_NotificationUtilFactory(NotificationModule module,
      Provider<IPreferencesRepository> prefProvider) {
    this.module = module;
    this.prefProvider = prefProvider;
  }

  @Override
  public NotificationViewBuilder get() {
    return provideInstance(module, prefProvider);
  }

  public static NotificationViewBuilder provideInstance(NotificationModule module,
      Provider<IPreferencesRepository> prefProvider) {
    return proxyNotificationUtil(module, prefProvider.get());
  }

  public static NotificationModule_NotificationUtilFactory create(NotificationModule module,
      Provider<IPreferencesRepository> prefProvider) {
    return new NotificationModule_NotificationUtilFactory(module, prefProvider);
  }

  public static NotificationViewBuilder proxyNotificationUtil(NotificationModule instance,
      IPreferencesRepository pref) {
    return Preconditions.checkNotNull(
        instance.notificationUtil(pref),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
