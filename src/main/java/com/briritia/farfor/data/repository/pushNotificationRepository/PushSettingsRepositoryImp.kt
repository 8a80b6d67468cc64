/*
 * Stores the push permission flag through the preferences repository. It also keeps an in-memory
 * observable for notification messages, which starts as null.
 */
package com.briritia.farfor.data.repository.pushNotificationRepository

import android.content.Context
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.models.NotificationMessage
import com.briritia.farfor.utils.ObservableObjectNew

class PushSettingsRepositoryImp(
    val context: Context,
    val preferencesRepository: IPreferencesRepository
) : IPushSettingsRepository {

    override var notifications: ObservableObjectNew<NotificationMessage?> = ObservableObjectNew(null)

    override fun allowPushNotification(allow: Boolean) {
        setPushEnabled(allow)
    }

    private fun setPushEnabled(enabled: Boolean) {
       preferencesRepository.savePushEnabled(enabled)
    }

    /**
     * A stored null reads as false, so push counts as disabled until allowPushNotification(true)
     * has been saved.
     */
    override fun isPushNotificationAllowed(): Boolean = getPushNoticeEnabledFromStorage() ?: false

    private fun getPushNoticeEnabledFromStorage(): Boolean? {
        return preferencesRepository.isPushEnabled()
    }

}
