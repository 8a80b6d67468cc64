/*
 * Resolves resource strings through the held Context and copies string arrays into a List.
 */
package com.briritia.farfor.utils.stringProvider

import android.content.Context

class StringProviderImp(val context: Context): StringProvider {

    override fun getString(id: Int): String = context.getString(id)

    /**
     * The spread operator passes each argument as its own format argument, not one array filling
     * the first placeholder.
     */
    override fun getString(id: Int, vararg args: Any?): String = context.getString(id, *args)

    override fun getStringArray(id: Int): List<String> = context.resources.getStringArray(id).toList()
    
}
