// Stand-in for AppMetrica's com.yandex.metrica.YandexMetrica (no registry serves the SDK). Written from
// YandexMetricsHelperImp and YandexMetricProfileHelper: it records the events and the user profiles it is given.
package com.yandex.metrica

import com.yandex.metrica.profile.UserProfile
import java.util.Collections

object YandexMetrica {
    /** An event and its attributes (empty when none were given). */
    data class Event(val name: String, val attributes: Map<String, Any?>)

    /** The reported events, oldest first. */
    @JvmStatic
    val events: MutableList<Event> = Collections.synchronizedList(ArrayList())

    /** The reported profiles, oldest first. */
    @JvmStatic
    val profiles: MutableList<UserProfile> = Collections.synchronizedList(ArrayList())

    @JvmStatic
    fun reportEvent(eventName: String) {
        events.add(Event(eventName, emptyMap()))
    }

    @JvmStatic
    fun reportEvent(eventName: String, attributes: Map<String, Any?>) {
        events.add(Event(eventName, HashMap(attributes)))
    }

    @JvmStatic
    fun reportUserProfile(profile: UserProfile) {
        profiles.add(profile)
    }
}
