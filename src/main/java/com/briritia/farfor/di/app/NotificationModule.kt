/*
 * Supplies the notification helpers: a singleton NotificationViewBuilder made from the module's
 * context and the preferences repository, and a singleton FirebaseNotificationHandler that needs
 * neither.
 */
package com.briritia.farfor.di.app

import android.content.Context

import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.utils.notification.NotificationViewBuilder
import com.briritia.farfor.utils.notification.firebase.FirebaseNotificationHandler
import com.briritia.farfor.utils.notification.firebase.IFirebaseNotificationHandler

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Takes a context, so DaggerUtils must pass an instance to the builder; the included
 * RepositoryModule supplies IPreferencesRepository.
 */
@Module(includes = [RepositoryModule::class])
class NotificationModule(private val context: Context) {

    @Singleton
    @Provides
    fun notificationUtil(pref: IPreferencesRepository): NotificationViewBuilder {
        return NotificationViewBuilder(context, pref)
    }

    @Singleton
    @Provides
    fun notificationHandler(): IFirebaseNotificationHandler {
        return FirebaseNotificationHandler()
    }
}
