/*
 * Drives a settings screen: on first attach it asks the base class to load data, which awaits the
 * deferred from getDataToAwait and hands the model to onDataLoaded. That model is copied into the
 * observable fields, and the save methods read them back to build requests. Settings saves and
 * password changes both go through DownloadWithProgress, which shows a progress dialog, awaits the
 * request, then runs a success callback or shows the error, and hides the dialog at the end. A
 * failure reported through onDownloadFaild closes the screen with the router.
 */
package com.briritia.farfor.mvp.profile.profileNew.settings

import com.arellomobile.mvp.InjectViewState
import com.briritia.farfor.mvp.DataProviderPresenter
import com.briritia.farfor.utils.ObservableObject
import com.github.kittinunf.result.Result
import pelmetia.errors.showMessage as showErrorMessage
import me.pelmetia.extension.launchUI
import me.pelmetia.extension.showMessage
import ru.farfor.R
import ru.terrakok.cicerone.Router
import java.util.Date
import kotlinx.coroutines.Deferred

@InjectViewState
class SettingsPresenter(val router: Router) : DataProviderPresenter<SettingsInteractor.SettingsViewModel, SettingsView>() {

    private val interactor = SettingsInteractor()
    private var initialSettingsModel: SettingsInteractor.SettingsViewModel? = null

    val fullName: ObservableObject<String> = ObservableObject("")
    val emailInput: ObservableObject<String> = ObservableObject("")
    val dateOfBirth: ObservableObject<Date?> = ObservableObject( null)
    val emailNotifications: ObservableObject<Boolean> = ObservableObject(false)
    val pushAllow: ObservableObject<Boolean>  = ObservableObject(false)
    val smsAllow: ObservableObject<Boolean>  = ObservableObject(false)

    val allowWebPush: ObservableObject<Boolean>  = ObservableObject(false)
    val password: ObservableObject<String> = ObservableObject("")
    val repeatPassword = ObservableObject("")

    init {
        errorCancelable = false
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadData(true)
    }

    override fun onDataLoaded(data: SettingsInteractor.SettingsViewModel) {
        val dataModel = data
        initialSettingsModel = dataModel

        // A null name or email becomes an empty string, so the text observables hold no null after
        // a load.
        fullName.obj = dataModel.userName ?: ""
        dateOfBirth.obj = dataModel.dateOfBirth
        pushAllow.obj = dataModel.allowPush
        smsAllow.obj = dataModel.allowSms

        emailInput.obj = dataModel.email ?: ""
        allowWebPush.obj = dataModel.allowWebNotifications
        emailNotifications.obj = dataModel.allowEmailNotifications

        viewState.updateView()
        // The date field is enabled only when no birth date was loaded; a stored date is shown but
        // not editable.
        viewState.enableDateOfBirth(dataModel.dateOfBirth == null)
    }

    override fun getDataToAwait(): Deferred<Result<SettingsInteractor.SettingsViewModel, Exception>> {
        return interactor.getSettignsViewModel()
    }

    fun saveChanges() {
        saveSettings()
    }

    inner class DownloadWithProgress<RESULT>(val request: Deferred<Result<RESULT, Exception>>, val callBackK: (RESULT) -> Unit) {
        fun execute() {
            // invokeOnCompletion hides the dialog however the coroutine ends: success, failure
            // result, thrown error or cancellation.
            launchUI {
                viewState.showProgressBarAsDialog(R.string.wait_settings_saving)
                val result = request.await()
                when (result) {
                    is Result.Success -> callBackK(result.value)
                    is Result.Failure -> showErrorMessage(viewState, result.error)
                }
            }.invokeOnCompletion { viewState.hideDialogProgressbar() }
        }
    }

    private fun saveSettings() {

        // A null observable falls back to an empty string or false; an empty email is sent as null
        // via nullIfEmpty, while whitespace-only input is kept.
        val settingsModel = SettingsInteractor.SettingsViewModel(
                userName = fullName.obj ?: "",
                allowPush = pushAllow.obj ?: false,
                allowSms = smsAllow.obj ?: false,
                allowEmailNotifications =  emailNotifications.obj ?: false,
                allowWebNotifications = allowWebPush.obj ?: false,
                dateOfBirth = dateOfBirth.obj,
                email = emailInput.obj?.nullIfEmpty()
        )
        DownloadWithProgress(interactor.saveSettings(settingsModel), callBackK = { viewState.showMessage(R.string.settings_saved) }).execute()
    }

    private fun String.nullIfEmpty() : String? {
        if (this.isEmpty()) return null
        return this
    }

    fun savePassword() {
        val password = password.obj ?: ""
        val repeatPassword = repeatPassword.obj ?: ""

        // Both error marks are cleared first, so a corrected field loses its old message even when
        // a later check returns early.
        viewState.setPasswordError(null)
        viewState.setRepeatPasswordError(null)

        // An empty password ends here with no error shown and no request sent.
        if (password.isEmpty()) return
        // For example, "abc12" has 5 characters and is marked weak; "abc123" passes and must then
        // equal the repeat field.
        if (password.length < 6) {
            viewState.setPasswordError(R.string.password_weak)
            return
        }

        if (password != repeatPassword) {
            viewState.setRepeatPasswordError(R.string.password_not_equals)
            return
        }

        updatePassword(password)

    }

    private fun updatePassword(password: String) {
        DownloadWithProgress(interactor.updatePassword(password), { viewState.showMessage(R.string.password_changed) }).execute()
    }

    override fun onDownloadFaild() {
        super.onDownloadFaild()
        router.exit()
    }

}
