package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.helpers

import com.briritia.farfor.utils.model.time.MyDate
import com.briritia.farfor.utils.model.time.MyTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TimeSelectionUtilsTest {

    @Test
    fun beforeSixInTheMorningTheDateBelongsToThePreviousBusinessDay() {
        assertTrue(TimeSelectionUtils.isNightNow(MyTime(0, 0)))
        assertTrue(TimeSelectionUtils.isNightNow(MyTime(5, 59)))
        assertFalse(TimeSelectionUtils.isNightNow(MyTime(6, 0)))
        assertFalse(TimeSelectionUtils.isNightNow(MyTime(23, 59)))

        val newYear = MyDate(2021, 1, 1)
        // At night the user's date is sent as the day before, across a year end, and read back.
        assertEquals(MyDate(2020, 12, 31), TimeSelectionUtils.convertUserDateToServerDate(newYear, MyTime(1, 0)))
        assertEquals(newYear, TimeSelectionUtils.convertServerDateToUserDate(MyDate(2020, 12, 31), MyTime(1, 0)))
        // By day the date is sent as it is.
        assertEquals(newYear, TimeSelectionUtils.convertUserDateToServerDate(newYear, MyTime(9, 5)))
    }
}
