/*
 * Delivers a data message straight to the app's messaging service and checks the notification it
 * posts. A tap on it must clear the notification and start the app on the message's link, whose
 * page is then checked in the driven app.
 */
package com.briritia.farfor.utils.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.webkit.WebView
import com.briritia.farfor.utils.notification.firebase.FarforFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import host.AppDriver
import localserver.OwnServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push message becomes a notification whose tap starts the app on the message's link.
 */
@RunWith(RobolectricTestRunner::class)
class PushJobTest {
    /**
     * A fresh local server for this class, started before its tests and stopped after them.
     */
    companion object {
        val own = OwnServer()
        @BeforeClass @JvmStatic fun start() = own.start()
        @AfterClass @JvmStatic fun stop() = own.stop()
    }

    @Test
    fun aTapOnTheNotificationOpensItsLinkInTheApp() {
        // A first launch picks the language and city and then closes, so those choices are saved
        // before the push arrives.
        val first = AppDriver().launch()
        first.click("English"); first.click("Уфа")
        first.stop()

        val context = RuntimeEnvironment.getApplication()
        // The service is created by Robolectric and given the message directly, with title,
        // message, link and the uniqueKey the service needs before it shows anything.
        Robolectric.buildService(FarforFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app").setData(mapOf("title" to "Bonus week", "message" to "Double bonuses",
                "clickUrl" to "https://ufa.food.example/bonus", "uniqueKey" to "m7")).build())
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notification may be posted only after work on the main looper, so the looper is
        // idled every 20 ms for up to 5 s.
        val end = System.currentTimeMillis() + 5000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        // single fails if the push made no notification or more than one.
        val notification = notifications.allNotifications.single()
        assertEquals("Bonus week", notification.extras.getString("android.title"))

        // Sending the content intent acts as the tap; idling the looper lets the app remove the
        // notification.
        notification.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the tap takes the notification away", notifications.allNotifications.isEmpty())
        // The driver starts from the activity that the tap launched instead of the launcher.
        val app = AppDriver().launch(shadowOf(context).nextStartedActivity)
        // the link's page: About bonuses, with the server's text
        assertTrue(shadowOf(app.find("bonusesWebView") as WebView).lastLoadDataWithBaseURL.data.contains("Бонусная программа"))
        app.stop()
    }
}
