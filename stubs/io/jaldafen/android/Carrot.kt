// Stand-in for the chat SDK's entry io.jaldafen.android.Carrot (no registry serves the SDK). Written from
// CarrotHelperImpl, the chat buttons and the push service: it records what it is given (set-up, user, events,
// properties, pushes) and each time it is asked to open the chat.
package io.jaldafen.android

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import io.jaldafen.android.models.UserProperty
import java.util.Collections

object Carrot {
    /** An event and its parameters as JSON (null when none were given). */
    data class Event(val name: String, val paramsJson: String?)

    @JvmStatic var apiKey: String? = null; private set
    @JvmStatic var appId: String? = null; private set
    @JvmStatic var debug = false; private set
    @JvmStatic var userId: String? = null; private set
    @JvmStatic val events: MutableList<Event> = Collections.synchronizedList(ArrayList())
    @JvmStatic val userProperties: MutableList<UserProperty> = Collections.synchronizedList(ArrayList())
    @JvmStatic val pushes: MutableList<RemoteMessage> = Collections.synchronizedList(ArrayList())

    /** How many times the chat was asked to open. */
    @JvmStatic var chatOpenings = 0; private set

    @JvmStatic
    fun setup(context: Context, apiKey: String, appId: String) {
        this.apiKey = apiKey
        this.appId = appId
    }

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun auth(userId: String, userAuthKey: String) {
        this.userId = userId
    }

    /** Ends the session: the set-up and the signed-in user are dropped. */
    @JvmStatic
    fun deInit() {
        apiKey = null
        appId = null
        userId = null
    }

    @JvmStatic
    fun trackEvent(event: String) {
        events.add(Event(event, null))
    }

    @JvmStatic
    fun trackEvent(event: String, paramsJson: String) {
        events.add(Event(event, paramsJson))
    }

    @JvmStatic
    fun setUserProperty(property: UserProperty) {
        userProperties.add(property)
    }

    @JvmStatic
    fun openChat(context: Context) {
        chatOpenings++
    }

    @JvmStatic
    fun sendFirebasePushNotification(message: RemoteMessage, context: Context) {
        pushes.add(message)
    }
}
