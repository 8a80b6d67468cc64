/*
 * Declares the one read that builds a metrics profile snapshot.
 */
package com.briritia.farfor.data.repository.metricProfileRepository

import com.briritia.farfor.utils.metric.MetricProfileModel

interface IMetricProfileRepository {

    fun readProfileInfo(): MetricProfileModel

}
