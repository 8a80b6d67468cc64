/*
 * Turns a pair of server-formatted opening and closing times into one display string for pickup
 * rows and map popups.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup.adapter

import android.content.Context
import com.briritia.farfor.utils.TimeFormater
import ru.farfor.R

class PickUpUtils {
    companion object {
        fun convertWotkTime(context: Context, from_s: String, to_S: String): String {
            val fromText = convertTime(from_s)
            val toText = convertTime(to_S)

            // Each time is parsed with FARFOR_TIME_FORMAT and re-rendered as time only, then both
            // fill the time_range string template.
            return String.format(context.getString(R.string.time_range), fromText, toText)
        }

        private fun convertTime(serverTime: String): String {
            return TimeFormater.onlyTimeFormat.format(TimeFormater.FARFOR_TIME_FORMAT.parse(serverTime))
        }
    }
}
