/*
 * Gives the presenter the language list, the current language, language saving and the chat flag,
 * all taken from the preferences repository. Saving a language also reports it to the metrics
 * helper.
 */
package com.briritia.farfor.mvp.additionalMenuItems

import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.Language
import com.briritia.farfor.utils.metric.YandexMetricaHelper

class AdditionalMenuItemsInteractor {

    /**
     * Both dependencies are taken from the app component at construction, so that component must
     * already be available.
     */
    val preferencesRepository: IPreferencesRepository = DaggerUtils.getAppComponent().providePreferencesRepository()
    val metric: YandexMetricaHelper = DaggerUtils.getAppComponent().provideMetricRepository()

    fun getAllSupportedLanguages() = preferencesRepository.getAllLanguagesNS()

    fun getCurrentLanguage() = preferencesRepository.getLanguageNullableNonStatic()

    fun saveSelectedLanguage(language: Language) {
        preferencesRepository.saveLanguageNonStatic(language)
        metric.languageChosen(language.code)
    }

    fun isChatSupported(): Boolean {
        // Returns false when no city info is stored.
        return preferencesRepository.readCityInfo()?.isChatEnabled ?: false
    }
}
