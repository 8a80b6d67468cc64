/*
 * Checks the server date parser, the seconds-to-clock formatter and the bonus rate conversion,
 * including their null results on bad or missing input.
 */
package com.briritia.farfor.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DateTimeParserTest {

    @Test
    fun serverDatesParseAndBadInputGivesNull() {
        val date = DateTimeParser.parse("2026-12-17T10:30:00+0300")!!
        // The +0300 offset is honoured, so the epoch milliseconds are those of 07:30 UTC.
        assertEquals(1797492600000L, date.time)
        // A day-first date without time or zone does not fit the server format.
        assertNull(DateTimeParser.parse("17.12.2026"))
        assertNull(DateTimeParser.parse(null))
        assertNull(DateTimeParser.onlyDateFormat.formatSafe(null))
    }

    @Test
    fun secondsShowHoursOnlyWhenThereAreAny() {
        // 3725 seconds are 1 h 2 min 5 s; 125 seconds have no hours, so only minutes and seconds
        // show.
        assertEquals("01:02:05", DateTimeParser.secondsToUserTime(3725))
        assertEquals("02:05", DateTimeParser.secondsToUserTime(125))
    }

    @Test
    fun bonusRateIsTheReciprocalOfTheServerRate() {
        // A server rate of 20 becomes 1/20 = 0.05; zero gives null instead of a division by zero.
        assertEquals(0.05f, BonusCalculator.normaliseBonusRate(20)!!, 1e-6f)
        assertNull(BonusCalculator.normaliseBonusRate(0))
        assertNull(BonusCalculator.normaliseBonusRate(null))
    }
}
