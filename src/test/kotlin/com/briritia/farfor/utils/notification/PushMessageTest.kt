/*
 * Covers the two routes a push takes through the messaging service. A chat push goes to the chat
 * library, and any other push reaches the notification handler only when it carries a uniqueKey. A
 * test double stands in for the handler to capture messages. The button broadcast receiver is then
 * called by hand, and the test checks that it opens the launch screen with the button's link and
 * ids.
 */
package com.briritia.farfor.utils.notification

import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.briritia.farfor.data.minbox.model.notificaation.MindBoxNotificationData
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.push.PushInfo
import com.briritia.farfor.mvp.launchScreen.LaunchScreenActivity
import com.briritia.farfor.utils.notification.firebase.FarforFirebaseMessagingService
import com.briritia.farfor.utils.notification.firebase.IFirebaseNotificationHandler
import com.google.firebase.messaging.RemoteMessage
import io.jaldafen.android.Carrot
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {

    @Test
    fun chatPushesGoToTheChatAndOthersBecomeNotificationsThatOpenTheirLink() {
        // Components are built before the service is created.
        DaggerUtils.buildComponents(RuntimeEnvironment.getApplication())
        val service = Robolectric.buildService(FarforFirebaseMessagingService::class.java).create().get()
        val notifications = mutableListOf<MindBoxNotificationData>()
        // The handler is swapped for one that only collects messages, so parsed data can be
        // checked without a real notification.
        service.manager = object : IFirebaseNotificationHandler {
            override fun onMessageReceived(message: MindBoxNotificationData) { notifications += message }
        }
        // Each call builds a message from the given pairs and hands it to the service.
        fun push(vararg data: Pair<String, String>) = service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(*data)).build())

        // The count is read first because the chat library's push list may already hold entries;
        // the test checks only the growth by one.
        val chatPushes = Carrot.pushes.size
        push("is_carrot" to "true", "body" to "Hello")
        assertEquals(chatPushes + 1, Carrot.pushes.size)
        push("title" to "Sale", "message" to "-20%")   // no uniqueKey: dropped
        // The buttons arrive as a JSON string, which the service parses into the button list
        // checked below.
        push("title" to "Sale", "message" to "-20%", "clickUrl" to "https://food.example/sales", "uniqueKey" to "m1",
            "buttons" to """[{"text":"Bonus","url":"https://food.example/bonus","uniqueKey":"b1"}]""")
        // Only the message with a uniqueKey got through; the chat push and the keyless one never
        // reached the handler.
        val note = notifications.single()
        assertEquals(listOf("Sale", "https://food.example/sales", "b1"), listOf(note.title, note.clickUrl, note.buttons!!.single().uniqueKey))

        // a tap on the button starts the app on the button's link
        val context = RuntimeEnvironment.getApplication()
        // The intent carries the action and extras a notification button would send: its URL and
        // the message and button ids.
        NotificationViewBuilder.MyBroadcastReceiver().onReceive(context, Intent("com.briritia.farfor.utils.notification.OPEN_SCREEN_ACTION")
            .putExtra("BUTTON_URL", "https://food.example/bonus").putExtra("MESSAGE_GUID", "m1").putExtra("BUTTON_GUID", "b1"))
        val started = shadowOf(context).nextStartedActivity
        // The receiver starts the launch screen with the button's URL as data, not the message's
        // click URL.
        assertEquals(LaunchScreenActivity::class.java.name, started.component!!.className)
        assertEquals(Uri.parse("https://food.example/bonus"), started.data)
        val info = started.getParcelableExtra<PushInfo>(LaunchScreenActivity.PUSH_DATA)!!
        // Both ids travel in the PushInfo extra.
        assertEquals(listOf("m1", "b1"), listOf(info.messageId, info.buttonId))
    }
}
