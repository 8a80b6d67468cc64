/*
 * Holds shared SimpleDateFormat instances for server dates and user-facing strings, plus a parser
 * for server timestamps and a seconds-to-clock formatter. The two extension functions wrap format
 * and parse so that null input or any exception yields null instead of throwing.
 */
package com.briritia.farfor.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class DateTimeParser {

    companion object {
        val serverDateOfBirthFormat: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale("ru"))

        val dateFormat: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

        val onlyDateFormat: SimpleDateFormat =
            SimpleDateFormat("dd.MM.yyyy", Locale("ru"))

        val onlyDateFormatWithoutYear: SimpleDateFormat =
            SimpleDateFormat("dd.MM", Locale("ru"))

        val onlyTimeFormat: SimpleDateFormat =
            SimpleDateFormat("HH:mm", Locale("ru"))

        val fullDateAndTimeFormat: SimpleDateFormat =
            SimpleDateFormat("dd MMMM yyyy HH:mm", Locale("ru"))

        fun parse(date: String?): Date? {
            // Returns null for null or unparsable input instead of throwing.
            return dateFormat.parseSafe(date)
        }

        internal fun secondsToUserTime(time: Long): String {
            // Subtracts the whole hours and minutes already counted: 3725 gives 1 h, 62-60=2 min
            // and 3725-3720=5 s, so "01:02:05". 125 has no hours and gives "02:05".
            val hours = TimeUnit.SECONDS.toHours(time)
            val minutes = TimeUnit.SECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(hours)
            val seconds = TimeUnit.SECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(time))
            return if (hours > 0) String.format("%02d:%02d:%02d", hours, minutes, seconds)
            else String.format("%02d:%02d", minutes, seconds)
        }
    }
}

fun SimpleDateFormat.formatSafe(date: Date?): String? {
    return if (date == null) null else try {
        format(date)
    } catch (exception: Exception) {
        null
    }
}

fun SimpleDateFormat.parseSafe(date: String?): Date? {
    // Null in gives null out; any parse exception also becomes null.
    return if (date == null) null else try {
        parse(date)
    } catch (exception: Exception) {
        null
    }
}
