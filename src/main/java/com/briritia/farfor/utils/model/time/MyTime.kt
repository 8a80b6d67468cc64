/*
 * Holds a 24-hour hour and a minute read from a Date in the default time zone, and writes them
 * back onto a Calendar with seconds zeroed.
 */
package com.briritia.farfor.utils.model.time

import java.util.Calendar
import java.util.Date

data class MyTime(val hour : Int,val minute : Int){

    companion object {
        fun build(date: Date): MyTime {
            date.apply {
                val calendar = Calendar.getInstance()
                calendar.time = this
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val min = calendar.get(Calendar.MINUTE)
                return MyTime(hour,min)
            }
        }
    }

    fun applyTimeOnCalendar(calendar: Calendar){
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
    }

    fun convertToDate() : Date {
        val calendar = Calendar.getInstance()
        // After clear(), the result lies on the Calendar's cleared base date, so only its hour and
        // minute carry meaning.
        calendar.clear()
        applyTimeOnCalendar(calendar)
        return calendar.time
    }
}
