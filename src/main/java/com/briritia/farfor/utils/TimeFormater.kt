/*
 * Holds shared SimpleDateFormat instances for fixed patterns; all except dateFormat use the US
 * locale, so output does not vary with the device language.
 */
package com.briritia.farfor.utils

import java.text.SimpleDateFormat
import java.util.Locale

class TimeFormater {

    companion object {

        val FARFOR_TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US)
        val FARFOR_TIME_FORMAT_WITHOUT_T = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        val onlyTimeFormat = SimpleDateFormat("HH:mm", Locale.US)
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale("ru"))

        /**
         * Same pattern as FARFOR_TIME_FORMAT_WITHOUT_T, but a separate instance.
         */
        val FARFOR_DELIVERY_TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)

        val FARFOR_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    }
}
