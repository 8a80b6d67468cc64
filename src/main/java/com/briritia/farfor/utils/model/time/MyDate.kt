package com.briritia.farfor.utils.model.time

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date

/**
 * A calendar date without time. The month is 1-based: 1 is January, 12 is December.
 */
data class MyDate(val year: Int, val month: Int, val day: Int) : Parcelable {

    companion object {
        fun build(date: Date): MyDate {
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Calendar months are 0-based, so January (0) becomes 1.
            return MyDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH))
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<MyDate> {
            // Reads must follow the write order in writeToParcel: year, month, day.
            override fun createFromParcel(parcel: Parcel) = MyDate(parcel.readInt(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<MyDate?> = arrayOfNulls(size)
        }
    }

    fun applyDatesToCalendar(calendar: Calendar) {
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
    }

    /**
     * Midnight at the start of this date in the default time zone.
     */
    fun convertToDate(): Date {
        val calendar = Calendar.getInstance()
        calendar.clear()
        applyDatesToCalendar(calendar)
        return calendar.time
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeInt(month)
        parcel.writeInt(day)
    }

    override fun describeContents() = 0
}
