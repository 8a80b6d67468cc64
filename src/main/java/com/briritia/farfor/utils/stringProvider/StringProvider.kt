/*
 * Looks up string and string-array resources by id, so callers need no Context.
 */
package com.briritia.farfor.utils.stringProvider

interface StringProvider {

    fun getString(id: Int): String

    fun getString(id: Int, vararg args: Any?): String

    fun getStringArray(id: Int): List<String>

}
