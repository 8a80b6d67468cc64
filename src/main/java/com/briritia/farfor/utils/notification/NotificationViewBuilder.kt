/*
 * Posts a system notification from push data, optionally with a downloaded picture and one action
 * per button, and handles taps on it. `createNotification` takes a fresh id from preferences,
 * makes sure the channel exists, tries `loadImage`, then builds a broadcast pending intent for the
 * body and for each button, all aimed at `MyBroadcastReceiver`. Every intent carries the same
 * notification id, message key and action string, and a button intent also carries its URL and
 * button key. On a tap the receiver cancels the notification by that id and starts
 * `LaunchScreenActivity` with a `PushInfo` built from the extras.
 */
package com.briritia.farfor.utils.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.getSystemService
import androidx.core.net.toUri

import com.briritia.farfor.data.minbox.model.notificaation.MindBoxNotificationData
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.models.push.PushInfo
import com.briritia.farfor.mvp.launchScreen.LaunchScreenActivity
import com.briritia.farfor.utils.ErrorReporter
import com.briritia.farfor.utils.ImageLoader

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.farfor.R

class NotificationViewBuilder(
    private val context: Context,
    private val preferencesRepository: IPreferencesRepository
) {
    private val NOTIFICATION_CHANNEL_ID = "NOTIFICATION_CHANNEL_ID"

    /**
     * Turns the callback-based `ImageLoader` into a suspending call: the success callback
     * completes the deferred with the bitmap, the error callback completes it with an exception,
     * and `await` either returns the bitmap or rethrows to the caller.
     */
    suspend fun loadImage(image:Uri): Bitmap {
        return withContext(Dispatchers.Main) {

            val deffer = CompletableDeferred<Bitmap>()
            ImageLoader.downloadImage(
                context = context,
                url = image,
                callBackKUnit = { bitmap ->
                    deffer.complete(bitmap)
                },
                onError = {
                    deffer.completeExceptionally(Exception("No image loaded"))
                }
            )
            return@withContext deffer.await()
        }
    }

    suspend fun createNotification(notificationModel: MindBoxNotificationData) {

        // This one id is used as the id passed to `notify`, as the pending-intent request code and
        // inside every intent's data URI, so it ties taps back to this notification.
        val notificationId = preferencesRepository.getNextNotificationId()
        createNotificationChannel(context)

        var bitmap: Bitmap? = null

        // Any failure while parsing or downloading the image is swallowed, which leaves `bitmap`
        // null and the text falls back to the big-text style below.
        try {
            notificationModel.imageUrl?.let {
                val imageUri = Uri.parse(it)

                bitmap =loadImage(imageUri)
            }
        } catch (ignored: Exception) {}

        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_onesignal_default)
            .setContentTitle(notificationModel.title)
            .setContentText(notificationModel.message)
            .setAutoCancel(true)

        // With a picture the expanded view shows the image, otherwise it shows the full message.
        if (bitmap != null)
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
        else
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(notificationModel.message))



        val defaultContentIntent = Intent(context, MyBroadcastReceiver::class.java)
        defaultContentIntent.putExtra(URL_TO_OPEN, notificationModel.clickUrl)
        defaultContentIntent.putExtra(NOTIFICATION_ID, notificationId)
        defaultContentIntent.putExtra(MESSAGE_GUID, notificationModel.uniqueKey)
        defaultContentIntent.action = OPEN_SCREEN_ACTION
        // The body intent's URI has no `buttonId`, so it differs from every button's URI and the
        // system keeps it as a separate pending intent even though the request code is the same.
        defaultContentIntent.data =
            "data://notification/notification?noticeId=$notificationId".toUri()

        // `FLAG_UPDATE_CURRENT` replaces the extras of a matching existing pending intent, so the
        // latest URL and keys are the ones delivered.
        val defaultContentPendingIntent = PendingIntent.getBroadcast(
            context, notificationId, defaultContentIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        builder.setContentIntent(defaultContentPendingIntent)


        // A null button list adds no actions, and button order sets the index used in each URI.
        notificationModel.buttons?.forEachIndexed { ind, button->

            val intent = Intent(context, MyBroadcastReceiver::class.java)
            intent.putExtra(URL_TO_OPEN, button.url)
            intent.putExtra(NOTIFICATION_ID, notificationId)
            intent.putExtra(MESSAGE_GUID, notificationModel.uniqueKey)
            intent.putExtra(BUTTON_GUID, button.uniqueKey)
            intent.action = OPEN_SCREEN_ACTION
            // Distinct data per button keeps the pending intents from replacing each other
            intent.data = "data://notification?noticeId=$notificationId&buttonId=$ind".toUri()

            val pendingIntent = PendingIntent.getBroadcast(
                context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            // Zero means the action has no icon resource.
            builder.addAction(
                0,
                button.text,
                pendingIntent
            )
        }

        val notificationManager =
            context.getSystemService<NotificationManager>()
        // If the `NotificationManager` service is unavailable, nothing is shown and no error is
        // raised.
        notificationManager?.notify(notificationId, builder.build())
    }

    /**
     * Runs on every `createNotification` call, and registering a channel with an existing id does
     * not create a duplicate.
     */
    private fun createNotificationChannel(context: Context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val name = context.getString(R.string.channel_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)
            // Register the channel with the system
            val notificationManager = context.getSystemService<NotificationManager>()
            notificationManager?.createNotificationChannel(channel)
        }
    }

    /**
     * Receives both body and button taps, told apart only by whether `BUTTON_GUID` is present.
     */
    class MyBroadcastReceiver : BroadcastReceiver() {

        private fun cancelNotice(context: Context, noticeId: Int) {

            val notificationManager =
                context.getSystemService<NotificationManager>()
            notificationManager?.cancel(noticeId)
            // Asks the system to close open system dialogs such as the notification shade after
            // the notification is removed.
            context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }

        /**
         * Ignores any broadcast whose action does not match, so only intents built in
         * `createNotification` are handled.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (
                context == null ||
                intent == null ||
                intent.action != OPEN_SCREEN_ACTION
            )
                return

            val url = intent.getStringExtra(URL_TO_OPEN)
            // Minus one marks a missing id, in which case no notification is cancelled.
            val noticeId = intent.getIntExtra(NOTIFICATION_ID, -1)
            val buttonGuid = intent.getStringExtra(BUTTON_GUID)
            val messageGuid = intent.getStringExtra(MESSAGE_GUID)

            if (noticeId != -1)
                cancelNotice(context, noticeId)

            // Errors from URL parsing or starting the activity are reported rather than thrown out
            // of `onReceive`.
            try {
                val urlUri = if (url != null)Uri.parse(url) else null
                openScreen(
                    context,
                    PushInfo(
                        urlToOpen = urlUri,
                        messageId = messageGuid,
                        buttonId = buttonGuid
                    )
                )
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }

        private fun openScreen(
            context: Context,
            pushInfo: PushInfo
        ) {


            context.startActivity(
                LaunchScreenActivity.createIntentByPush(
                    context,
                    pushInfo
                )
            )


        }
    }

    /**
     * These are the intent action and extra keys shared by the builder and the receiver. The body
     * intent also stores its click URL under the `BUTTON_URL` key.
     */
    companion object {
        private val OPEN_SCREEN_ACTION =
            "com.briritia.farfor.utils.notification.OPEN_SCREEN_ACTION"
        private val URL_TO_OPEN = "BUTTON_URL"
        private val NOTIFICATION_ID = "NOTIFICATION_ID"
        private val BUTTON_GUID = "BUTTON_GUID"
        private val MESSAGE_GUID = "MESSAGE_GUID"
    }
}
