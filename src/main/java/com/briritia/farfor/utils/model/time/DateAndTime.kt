/*
 * Pairs a MyDate with a MyTime, building both from one Date and rebuilding a Date from them on a
 * single Calendar; equality and hashing compare both parts.
 */
package com.briritia.farfor.utils.model.time

import java.util.Calendar
import java.util.Date

class DateAndTime(val date : MyDate,val time : MyTime){

    companion object {
        fun build(date: Date): DateAndTime {
            return DateAndTime(MyDate.build(date),MyTime.build(date))
        }
    }

    fun convertToDate() : Date {
        val calendar = Calendar.getInstance()
        // Clearing first keeps milliseconds and any field the two parts don't set at their zero
        // defaults rather than the current moment.
        calendar.clear()
        date.applyDatesToCalendar(calendar)
        time.applyTimeOnCalendar(calendar)
        return calendar.time
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DateAndTime

        if (date != other.date) return false
        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }
}
