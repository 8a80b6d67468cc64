/*
 * Maps the metrics storage contract onto the preference repository's string sets. Metric code and
 * other callers of readHashSet therefore work on the same keyed sets.
 */
package com.briritia.farfor.data.repository.preferences

import com.briritia.farfor.utils.metric.AppMetricaStorage

/**
 * Passes metric storage calls straight to preferences.
 */
class AppMetricStorageImp(val preferencesRepository: IPreferencesRepository) : AppMetricaStorage {

    override fun getHashSet(key: String): Set<String> {
        return preferencesRepository.readHashSet(key)
    }

    override fun writeHashSet(key: String, hashSet: Set<String>) {
        preferencesRepository.saveHashSet(key, hashSet)
    }

    override fun addValue(key: String, value: String) {
        preferencesRepository.addToHashSet(key, value)
    }

}
