/*
 * Decides whether a time falls in the night window from 00:00 up to but not including 06:00, and
 * uses that to move dates by one day between user and server form: at night a user date goes back
 * a day for the server and a server date forward a day for the user, while other times keep the
 * date. test logs these checks.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.helpers

import com.briritia.farfor.utils.DateTimeParser
import com.briritia.farfor.utils.SafeLog
import com.briritia.farfor.utils.model.time.MyDate
import com.briritia.farfor.utils.model.time.MyTime

import java.util.Calendar

class TimeSelectionUtils {
    companion object {
        val nightBegin = MyTime(0, 0)
        val dayBegin = MyTime(6, 0)
        val testValues = listOf(
                false to MyTime(23, 59),
                true to MyTime(0, 0),
                true to MyTime(1, 1),
                true to MyTime(5, 59),
                false to MyTime(6, 0),
                false to MyTime(9, 5)
        )
        /**
         * Logs each testValues entry's expected night flag against the computed one, then the
         * results of adding and subtracting a day from a fixed date and whether that date survives
         * a round trip through convertToDate.
         */
        fun test() {
            fun test(expected: Boolean, value: MyTime) {
                val res = isNightNow(value)
                SafeLog.d("NIGHT_DEBUG", "VAL: $value EXPECTED: $expected, VALUE: $res result: ${expected==res}")
            }
            testValues.forEach {
                test(it.first, it.second)
            }

            val date = MyDate(2020, 1, 1)
            SafeLog.d("DAY_TEST", "INPUT: ${DateTimeParser.onlyDateFormat.format(date.convertToDate())}")
            val nextDay = addDay(date, 1)
            val previousDay = addDay(date, -1)
            SafeLog.d("DAY_TEST", "ADD: ${DateTimeParser.onlyDateFormat.format(nextDay.convertToDate())}")
            SafeLog.d("DAY_TEST", "SUB: ${DateTimeParser.onlyDateFormat.format(previousDay.convertToDate())}")
            val trans = MyDate.build(date.convertToDate())
            SafeLog.d("DAY_TEST", "${trans == date}")
            SafeLog.d("DAY_TEST", trans.toString())
        }

        fun isNightNow(): Boolean {
            return isNightNow(MyTime.build(Calendar.getInstance().time))
        }

        fun isNightNow(currentDateTime: MyTime): Boolean {
            val current = currentDateTime.convertToDate()
            val end = nightBegin.convertToDate()
            val begin = dayBegin.convertToDate()
            // after() is strict, so 00:00 itself is caught by the equality check; 06:00 fails
            // before(), so e.g. 03:00 counts as night and 06:00 does not.
            return (current.after(end) or (currentDateTime == nightBegin)) and current.before(begin)
        }

        fun addDay(myDate: MyDate, incriment: Int): MyDate {
            val calendar = Calendar.getInstance()
            calendar.time = myDate.convertToDate()
            // Adding on DAY_OF_YEAR carries into month and year, so going back a day from the
            // first day of a year gives the last day of the previous one.
            calendar.add(Calendar.DAY_OF_YEAR, incriment)
            return MyDate.build(calendar.time)
        }

        fun convertDate(date: MyDate, incriment: Int, currentTime: MyTime): MyDate {
            val notConvertedDate = date.convertToDate()
            return if (isNightNow(currentTime)) {
                addDay(date, incriment)
            } else {
                MyDate.build(notConvertedDate)
            }
        }

        fun convertUserDateToServerDate(myDate: MyDate, currentTime: MyTime): MyDate = convertDate(myDate, -1, currentTime)
        fun convertServerDateToUserDate(myDate: MyDate, currentTime: MyTime): MyDate = convertDate(myDate, 1, currentTime)
    }


}
