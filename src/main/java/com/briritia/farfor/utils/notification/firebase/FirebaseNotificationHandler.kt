/*
 * Shows a notification for each parsed push. It runs inside launchUI and fetches a notification
 * builder from the Dagger component for every message.
 */
package com.briritia.farfor.utils.notification.firebase

import com.briritia.farfor.data.minbox.model.notificaation.MindBoxNotificationData
import com.briritia.farfor.di.DaggerUtils
import me.pelmetia.extension.launchUI

class FirebaseNotificationHandler: IFirebaseNotificationHandler {

    override fun onMessageReceived(message: MindBoxNotificationData) {
        launchUI {
            val builder = DaggerUtils.appComponent.notificationBuilder()
            builder.createNotification(message)
        }
    }
}
