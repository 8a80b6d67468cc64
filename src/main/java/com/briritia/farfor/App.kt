package com.briritia.farfor

import android.app.Application
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.utils.UpdateManager
import io.reactivex.android.schedulers.AndroidSchedulers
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
        // Drops the last-modified marks that older versions stored; runs once per install.
        UpdateManager.resetLastModify(this)
        // The chat follows the current city's settings: the stored ones at once, then each city
        // info the start-up saves.
        val carrotHelper = DaggerUtils.appComponent.provideCarrotHelper()
        DaggerUtils.appComponent.providePreferencesRepository().observeTechCityInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ wrapper ->
                carrotHelper.setEnabled(wrapper.value?.zaldara?.enabled == true)
            }, { _ ->
            })
    }
}
