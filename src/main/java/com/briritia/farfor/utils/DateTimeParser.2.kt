package com.briritia.farfor.utils

import java.text.SimpleDateFormat
import java.util.Date

/**
 * A null date, or any exception thrown while formatting, yields null. Callers never see an
 * exception.
 */
fun SimpleDateFormat.formatSafe(date: Date?): String? {
    return if (date == null) null else try {
        format(date)
    } catch (exception: Exception) {
        null
    }
}

/**
 * Parsing works the same way: null input or unparseable text gives null.
 */
fun SimpleDateFormat.parseSafe(date: String?): Date? {
    return if (date == null) null else try {
        parse(date)
    } catch (exception: Exception) {
        null
    }
}
