/*
 * Dagger factory that supplies the IFirebaseNotificationHandler built by
 * NotificationModule.notificationHandler(). get() passes through provideInstance to the static
 * proxy, so the module is called on every get(), and a null return becomes a NullPointerException
 * with the fixed message.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.utils.notification.firebase.IFirebaseNotificationHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationModule_NotificationHandlerFactory implements Factory<IFirebaseNotificationHandler> {
  private final NotificationModule module;

  public NotificationModule_NotificationHandlerFactory(NotificationModule module) {
    this.module = module;
  }

  @Override
  public IFirebaseNotificationHandler get() {
    return provideInstance(module);
  }

  public static IFirebaseNotificationHandler provideInstance(NotificationModule module) {
    return proxyNotificationHandler(module);
  }

  public static NotificationModule_NotificationHandlerFactory create(NotificationModule module) {
    return new NotificationModule_NotificationHandlerFactory(module);
  }

  public static IFirebaseNotificationHandler proxyNotificationHandler(NotificationModule instance) {
    return Preconditions.checkNotNull(
        instance.notificationHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
