package com.briritia.farfor

import android.content.Context
import android.content.ContextWrapper
import java.util.Locale

/**
 * Wraps a context so that its resources use the given locale.
 */
class MyContextWrapper(base: Context) : ContextWrapper(base) {

    companion object {
        @JvmStatic
        fun wrap(context: Context, locale: Locale): ContextWrapper {
            Locale.setDefault(locale)
            val configuration = context.resources.configuration
            configuration.setLocale(locale)
            return MyContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
