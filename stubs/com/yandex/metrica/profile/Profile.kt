// Stand-in for AppMetrica's user profile classes (com.yandex.metrica.profile; no registry serves the SDK). Written
// from YandexMetricProfileHelper: attributes make updates (a value to set, or a delta to add), a profile is the
// list of updates put on its builder.
package com.yandex.metrica.profile

/** One change to one profile attribute: [value] is set, or added when [delta] is true. */
class UserProfileUpdate<T>(val key: String, val value: T, val delta: Boolean = false)

class UserProfile private constructor(val updates: List<UserProfileUpdate<*>>) {
    class Builder internal constructor() {
        private val updates = ArrayList<UserProfileUpdate<*>>()

        fun apply(update: UserProfileUpdate<*>): Builder = apply { updates.add(update) }

        fun build() = UserProfile(ArrayList(updates))
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class StringAttribute internal constructor(private val key: String) {
    fun withValue(value: String) = UserProfileUpdate(key, value)
}

class NumberAttribute internal constructor(private val key: String) {
    fun withValue(value: Double) = UserProfileUpdate(key, value)
}

class CounterAttribute internal constructor(private val key: String) {
    fun withDelta(delta: Double) = UserProfileUpdate(key, delta, true)
}

class GenderAttribute internal constructor() {
    enum class Gender { MALE, FEMALE, OTHER }

    fun withValue(value: Gender) = UserProfileUpdate("gender", value)
}

object Attribute {
    @JvmStatic
    fun customString(key: String) = StringAttribute(key)

    @JvmStatic
    fun customNumber(key: String) = NumberAttribute(key)

    @JvmStatic
    fun customCounter(key: String) = CounterAttribute(key)

    @JvmStatic
    fun gender() = GenderAttribute()
}
