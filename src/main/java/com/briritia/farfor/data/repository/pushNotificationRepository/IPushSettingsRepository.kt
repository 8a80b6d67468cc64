/*
 * Contract for the push permission flag, plus an observable holder of the latest notification
 * message, which may be null.
 */
package com.briritia.farfor.data.repository.pushNotificationRepository

import com.briritia.farfor.models.NotificationMessage
import com.briritia.farfor.utils.ObservableObjectNew

interface IPushSettingsRepository {

    fun allowPushNotification(allow: Boolean)

    fun isPushNotificationAllowed(): Boolean

    var notifications: ObservableObjectNew<NotificationMessage?>

}
