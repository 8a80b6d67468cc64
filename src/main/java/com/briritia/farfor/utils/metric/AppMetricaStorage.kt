/*
 * Declares storage of strings and string sets by key.
 */
package com.briritia.farfor.utils.metric

interface AppMetricaStorage {
    fun addValue(key: String, value: String): Unit
    fun writeHashSet(key: String, hashSet: Set<String>): Unit
    fun getHashSet(key: String) : Set<String>
}
