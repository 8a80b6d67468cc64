package com.briritia.farfor

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/**
 * Wraps a context so that its resources use the given locale.
 */
class MyContextWrapper(base: Context) : ContextWrapper(base) {

    companion object {
        @JvmStatic
        fun wrap(context: Context, locale: Locale): ContextWrapper {
            Locale.setDefault(locale)
            // A copy, so the base context's own configuration keeps its locale.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            return MyContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
