/*
 * Holds user-profile values for analytics. Every field starts as null, and
 * YandexMetricProfileHelper reads null as unknown: it skips the field, or for the push and geo
 * flags sends the string unknown.
 */
package com.briritia.farfor.utils.metric

import java.util.Date

class MetricProfileModel {
    var pushEnabled: Boolean? = null
    var geoEnabled: Boolean? = null
    var sex: Sex? = null
    var ordersCount: Int? = null
    var currentCity: String? = null
    var cities: Set<String>? = null
    var countryCurrent: String? = null
    var ordersSumIncriment: Float? = null
    var bonusesCurrent: Int? = null
    var paymentTypes: Set<String>? = null
    var firtstTimeLaunch: Date? = null
    var birthDate: Date? = null

    enum class Sex {
        MALE, FEMALE, OTHER
    }
}
