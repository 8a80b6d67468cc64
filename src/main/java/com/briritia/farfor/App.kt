package com.briritia.farfor

import android.app.Application
import com.briritia.farfor.di.DaggerUtils
import java.util.Locale

/**
 * The manifest's application. Builds the Dagger components before any activity, service or
 * receiver reads them.
 */
class App : Application() {

    companion object {
        /**
         * The language the user chose, as stored in the preferences.
         */
        @JvmStatic
        fun getLocale(): Locale = DaggerUtils.appComponent.providePreferencesRepository().getLocale()
    }

    override fun onCreate() {
        super.onCreate()
        DaggerUtils.buildComponents(this)
    }
}
