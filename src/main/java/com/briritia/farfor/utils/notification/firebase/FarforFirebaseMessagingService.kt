/*
 * Receives Firebase pushes and token refreshes. Every message with a data map goes one of two
 * ways. If it carries an "is_carrot" key, it is handed to Carrot. Otherwise it is parsed into
 * MindBoxNotificationData and passed to the injected handler. Any exception on that path is caught
 * and printed, so a malformed push is dropped instead of crashing the service.
 */
package com.briritia.farfor.utils.notification.firebase

import com.briritia.farfor.data.minbox.model.notificaation.MindBoxNotificationData
import com.briritia.farfor.data.minbox.model.notificaation.NotificationButton
import com.briritia.farfor.di.DaggerUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.jaldafen.android.Carrot

class FarforFirebaseMessagingService : FirebaseMessagingService() {

    private val LOG_TOKEN = "HarabaFirebaseService"

    /**
     * Resolved from the Dagger app component when the service is constructed. It is a public var,
     * so another handler can be assigned.
     */
    var manager: IFirebaseNotificationHandler = DaggerUtils.appComponent.notificationHandler()

    override fun onMessageReceived(message: RemoteMessage)
    {
        super.onMessageReceived(message)
        showNotifiaction(message)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Stored for Mindbox and the Azure registration, which read it on the next start.
        DaggerUtils.appComponent.minBox().setFirebaseToken(token)
    }

    private fun showNotifiaction(message: RemoteMessage?) {
        try {
            // A null message or a message without a data map returns here, and no notification is
            // shown.
            val data = message?.data ?: return


            if (data.containsKey("is_carrot")) {
                Carrot.sendFirebasePushNotification(message, this)
            } else {
                // This throws when uniqueKey is absent, and the catch below then swallows the
                // push.
                val data = handleMindBoxMessage(message)
                this.manager.onMessageReceived(data)
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    private fun handleMindBoxMessage(remoteMessage: RemoteMessage): MindBoxNotificationData {
        // The TypeToken keeps the generic list type, so Gson can turn the buttons JSON array into
        // a List<NotificationButton>.
        val listType = object : TypeToken<List<NotificationButton?>?>() {}.type
        // Every field except uniqueKey becomes null when its key is missing from the data map. A
        // missing uniqueKey throws instead.
        return MindBoxNotificationData(
            message = remoteMessage.data?.get("message"),
            title = remoteMessage.data?.get("title"),
            clickUrl = remoteMessage.data?.get("clickUrl"),
            imageUrl = remoteMessage.data?.get("imageUrl"),
            payload = remoteMessage.data?.get("payload"),
            buttons = remoteMessage.data?.get("buttons")?.let { buttons ->
                return@let Gson().fromJson<List<NotificationButton>?>(buttons, listType)
            },
            uniqueKey = remoteMessage.data?.get("uniqueKey") ?: throw Exception("uniqueKey is empty")
        )
    }
}
