/*
 * Contract for receiving parsed push data; the messaging service calls it once for each non-Carrot
 * push.
 */
package com.briritia.farfor.utils.notification.firebase

import com.briritia.farfor.data.minbox.model.notificaation.MindBoxNotificationData

interface IFirebaseNotificationHandler {
    fun onMessageReceived(message: MindBoxNotificationData)
}
