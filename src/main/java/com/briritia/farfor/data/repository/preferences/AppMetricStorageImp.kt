package com.briritia.farfor.data.repository.preferences

import com.briritia.farfor.utils.metric.AppMetricaStorage

/**
 * Passes metric storage calls straight to preferences; the "HashMap" methods there store string
 * sets.
 */
class AppMetricStorageImp(val preferencesRepository: IPreferencesRepository) : AppMetricaStorage {

    override fun getHashSet(key: String): Set<String> {
        return preferencesRepository.readHashMap(key)
    }

    override fun writeHashSet(key: String, hashSet: Set<String>) {
        preferencesRepository.saveHashMap(key, hashSet)
    }

    override fun addValue(key: String, value: String) {
        preferencesRepository.addToHashMap(key, value)
    }

}
