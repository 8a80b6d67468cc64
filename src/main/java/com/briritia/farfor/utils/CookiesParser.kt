/*
 * Joins a set of cookie strings into one string separated by "; ", in the set's iteration order,
 * or returns "" when aggrigate yields null.
 */
package com.briritia.farfor.utils

import me.pelmetia.extension.aggrigate

class CookiesParser {
    companion object {

        fun parse(preferences: HashSet<String>): String {
            return preferences.toList().aggrigate { prewSum: String, current: String ->
                "$prewSum; $current"
            } ?: ""
        }
    }
}
