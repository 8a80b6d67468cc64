/*
 * Pushes menu state to the view: on first attach and after every language choice, updateMenu
 * passes language support, chat support and the current language to showMenu.
 */
package com.briritia.farfor.mvp.additionalMenuItems

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.models.Language

@InjectViewState
class AdditionalMenuPresenter : MvpPresenter<AdditionalMenuView>() {

    private val interactor = AdditionalMenuItemsInteractor()

    /**
     * Computed once, on first use. An app with more than one supported language counts as
     * multi-language.
     */
    private val isMultiLanguageApp: Boolean by lazy { interactor.getAllSupportedLanguages().size > 1 }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        updateMenu()
    }

    fun setSelectedLanguage(language: Language) {
        interactor.saveSelectedLanguage(language)
        updateMenu()
    }

    private fun updateMenu(
    ) = viewState.showMenu(isMultiLanguageApp, interactor.isChatSupported(), interactor.getCurrentLanguage())


    fun onLanguageButtonCLicked() {
        val languages = interactor.getAllSupportedLanguages()
        val currentLangCode = interactor.getCurrentLanguage()
        // The selected entry is matched by code, and if several languages share that code, the
        // last one wins.
        viewState.showLanguagesList(languages, languages.findLast { currentLangCode?.code == it.code })
    }
}
