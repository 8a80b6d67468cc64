/*
 * Converts a MetricProfileModel into AppMetrica user-profile updates and sends them in one report.
 * storeMetric calls buildPreferences, which maps each set field to a custom string, number,
 * counter or gender attribute under a fixed key. It then applies every update to a single
 * UserProfile builder before calling YandexMetrica.reportUserProfile. Null fields yield null
 * updates that are filtered out, except the push and GPS flags, which are always sent. A
 * first-launch date expands into five cohort attributes.
 */
package com.briritia.farfor.utils.metric

import com.briritia.farfor.utils.DateTimeParser
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.GenderAttribute
import com.yandex.metrica.profile.UserProfile
import com.yandex.metrica.profile.UserProfileUpdate
import me.pelmetia.extension.aggrigate
import java.util.Calendar
import java.util.Date

class YandexMetricProfileHelper(val appMetricaStorage: AppMetricaStorage) {

    /**
     * String values sent for the push and GPS permission attributes.
     */
    private val GRANTED: String = "true"
    private val NOT_GRANTED: String = "false"
    private val UNKNOWN: String = "unknown"
    /**
     * Keys of the custom profile attributes; renaming one sends its values under a different
     * attribute.
     */
    private val PUSH_PERMISSION: String = "push_permission"
    private val GPS_PERMISSION: String = "gps_permission"
    private val CURRENT_CITY: String = "city_current"
    private val CURRENT_COUNTRY: String = "country_current"
    private val ORDER_COUNT: String = "orders_count"
    private val ORDER_SUM: String = "orders_summ"
    private val BONUSES_CURRENT: String = "bonuses_current"
    private val PAYMENT_TYPES: String = "payment_types"
    private val AGE: String = "age"
    private val ALL_CITIES: String = "cities"
    private val FIRST_SESSION_DATE: String = "first_session_date"
    private val FIRST_SESSION_YEAR: String = "cohort_year"
    private val FIRST_SESSION_DAY: String = "cohort_day"
    private val FIRST_SESSION_WEEK: String = "cohort_week"
    private val FIRST_SESSION_MONTH: String = "cohort_month"

    /**
     * Reads the model once and reports it, so later changes to the model need another call.
     */
    fun storeMetric(metric: MetricProfileModel) {
        val prefs = buildPreferences(metric)
        val profile = UserProfile.newBuilder()
        for (pref in prefs) {
            profile.apply(pref)
        }
        YandexMetrica.reportUserProfile(profile.build())
    }

    /**
     * Entries may be null so each builder helper can return null for a missing value;
     * filterNotNull drops them all at the end.
     */
    private fun buildPreferences(metricProfile: MetricProfileModel): List<UserProfileUpdate<*>> {
        val prefsList = ArrayList<UserProfileUpdate<*>?>()
        // Age is sent as a number, derived only from the year and month of birth.
        metricProfile.birthDate?.let {
            prefsList.add(buildAttribute(AGE, getAge(it).toDouble()))
        }
        // Added even when the flag is null, in which case the value is unknown.
        prefsList.add(Attribute.customString(PUSH_PERMISSION).withValue(convertToEnabled(metricProfile.pushEnabled)))
        prefsList.add(Attribute.customString(GPS_PERMISSION).withValue(convertToEnabled(metricProfile.geoEnabled)))
        // Adds null when sex is unset, which the final filter removes.
        prefsList.add(
            metricProfile.sex?.let {
                Attribute.gender().withValue(convertGender(it))
            }
        )
        prefsList.add(buildAttribute(ORDER_COUNT, metricProfile.ordersCount?.toDouble()))
        prefsList.add(buildAttribute(CURRENT_CITY, metricProfile.currentCity))
        prefsList.add(buildAttribute(CURRENT_COUNTRY, metricProfile.countryCurrent))
        prefsList.add(buildAttribute(BONUSES_CURRENT, metricProfile.bonusesCurrent?.toDouble()))
        // Sent as a counter delta, so each report adds this amount to orders_summ and the same
        // increment must not be reported twice.
        metricProfile.ordersSumIncriment?.let {
            prefsList.add(buildIncriment(ORDER_SUM, it))
        }
        // Cities and payment types both go through buildCityList and become one joined string.
        prefsList.add(buildAttribute(ALL_CITIES, buildCityList(metricProfile.cities)))
        prefsList.add(buildAttribute(PAYMENT_TYPES, buildCityList(metricProfile.paymentTypes)))
        metricProfile.firtstTimeLaunch?.let {
            prefsList.addAll(getFirstLaunchList(it))
        }
        return prefsList.filterNotNull()
    }

    /**
     * Joins the items through aggrigate, inserting ", " between the accumulated text and each next
     * item; a null set yields null, so no attribute is added.
     */
    private fun buildCityList(citySet: Set<String>?): String? {
        citySet?.let {
            val cityArr = it.toTypedArray()
            return cityArr.toList().aggrigate({ prewSum, current ->  prewSum +  ", " + current})
        }
        return null
    }

    /**
     * The Float delta is widened to Double for the counter API.
     */
    private fun buildIncriment(field: String, incrementDelta: Float): UserProfileUpdate<*> {
        return Attribute.customCounter(field).withDelta(incrementDelta.toDouble())
    }

    /**
     * The day of birth is replaced by 1, so a birth on 20 May is treated as 1 May.
     */
    private fun getAge(dateOfBirth: Date): Int {

        val dobCalendar = Calendar.getInstance()
        dobCalendar.time = dateOfBirth

        return getAge(dobCalendar[Calendar.YEAR], dobCalendar[Calendar.MONTH], 1)
    }

    /**
     * Subtracts the years, then takes one off if today's day of year is still before the birth day
     * of year. Example: born 1 March 1990, checked 10 February 2024: 2024 - 1990 = 34, and day 41
     * < day 60, so the result is 33.
     */
    private fun getAge(year: Int, month: Int, day: Int): Int {
        val dob = Calendar.getInstance()
        val today = Calendar.getInstance()

        dob.set(year, month, day)

        var age = today[Calendar.YEAR] - dob[Calendar.YEAR]

        if (today[Calendar.DAY_OF_YEAR] < dob[Calendar.DAY_OF_YEAR]) {
            age--
        }
        return age
    }



    /**
     * Returns null for a null value so callers can add the result without checking.
     */
    private fun buildAttribute(key: String, value: String?): UserProfileUpdate<*>? {
        value?.let { return Attribute.customString(key).withValue(it) }
        return null
    }

    /**
     * Int fields such as order count and bonuses reach here converted to Double.
     */
    private fun buildAttribute(key: String, value: Double?): UserProfileUpdate<*>? {
        value?.let { return Attribute.customNumber(key).withValue(it.toDouble()) }
        return null
    }

    /**
     * The when is exhaustive, so a new Sex constant must be mapped here too.
     */
    private fun convertGender(gender: MetricProfileModel.Sex) : GenderAttribute.Gender{
        return when(gender){
            MetricProfileModel.Sex.MALE -> GenderAttribute.Gender.MALE
            MetricProfileModel.Sex.FEMALE -> GenderAttribute.Gender.FEMALE
            MetricProfileModel.Sex.OTHER -> GenderAttribute.Gender.OTHER
        }
    }

    /**
     * Maps true to "true", false to "false" and null to "unknown".
     */
    private fun convertToEnabled(enabled: Boolean?): String {
        return if (enabled == true)
            GRANTED
        else if (enabled == false)
            NOT_GRANTED
        else
            UNKNOWN
    }

    private fun getFirstLaunchList(date: Date):List<UserProfileUpdate<*>?> {
        val cal = Calendar.getInstance()
        cal.time = date

        val firstDate = DateTimeParser.onlyDateFormat.format(date)
        val year = cal.get(Calendar.YEAR)
        val dayOfYear = cal.get(Calendar.DAY_OF_YEAR)
        // Week and day of year follow the default Calendar locale and time zone; 1 February gives
        // cohort_day 32.
        val weekOfYear = cal.get(Calendar.WEEK_OF_YEAR)
        // Calendar months start at 0, so March gives 3.
        val month = cal.get(Calendar.MONTH) + 1
        val prefs = ArrayList<UserProfileUpdate<*>?>()
        prefs.add(buildAttribute(FIRST_SESSION_DATE, firstDate))
        prefs.add(buildAttribute(FIRST_SESSION_YEAR, year.toString()))
        prefs.add(buildAttribute(FIRST_SESSION_DAY, dayOfYear.toString()))
        prefs.add(buildAttribute(FIRST_SESSION_WEEK, weekOfYear.toString()))
        prefs.add(buildAttribute(FIRST_SESSION_MONTH, month.toString()))
        return prefs
    }

}
