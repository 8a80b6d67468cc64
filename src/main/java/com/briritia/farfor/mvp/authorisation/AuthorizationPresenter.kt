/*
 * Drives a two-step phone sign-in screen. In PHONE mode it checks the number against the stored
 * masks, asks whether the user exists, and routes to the password or sign-up screen. In PASSWORD
 * mode it signs in with the phone and password. Input reaches it through onInputFieldChanged and
 * actions through onCommitButtonPressed. Results go to the view state or to the Router. When
 * needExit is set, a listener registered at construction calls the overridable exit once a
 * signed-in user is reported.
 */
package com.briritia.farfor.mvp.authorisation

import pelmetia.errors.showMessage

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.data.repository.exception.WrongPassword
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.authorisation.SigninModel
import com.briritia.farfor.models.authorisation.UserSecurityModel
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.authorisation.checkCode.From
import com.briritia.farfor.utils.metric.ApplicationTab
import com.github.kittinunf.result.Result
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

import kotlinx.coroutines.Job

import me.pelmetia.extension.launchUI

import ru.farfor.R
import ru.terrakok.cicerone.Router

@InjectViewState
open class AuthorizationPresenter(val mode: AuthorizationPresenter.Mode,
                                  var phone: String,
                                  val router: Router,
                                  val needExit:Boolean,
                                  val applicationTab: ApplicationTab?) : MvpPresenter<AuthorizationView>() {
    /**
     * Holds the in-flight sign-in coroutine so that a repeated commit press does not start a
     * second request.
     */
    private var authorisationJob: Job? = null
    /**
     * Set after a successful sign-in, after which every later password commit is ignored.
     */
    private var authorisationComplete = false
    /**
     * Makes sure exit runs at most once, even if several non-null users are reported.
     */
    var onResultNotifyed = false

    /**
     * A list of pairs read once at construction: first orders the masks, second is the mask
     * format.
     */
    val masks = PreferencesRepository.getMask()

    init {
        if(needExit) {
            // exit as soon as the authorisation module reports a signed-in user
            DaggerUtils.appComponent.provideAuthoristaionModule().changeListeners.add(this::onAuthorisationChanged)
        }
    }

    /**
     * Null users, meaning signed out, are ignored. exit is launched on the UI coroutine.
     */
    private fun onAuthorisationChanged(auth: UserSecurityModel?) {
        if(auth != null) {
            if(needExit &&!onResultNotifyed) {
                onResultNotifyed = true
                launchUI {
                    exit()
                }
            }
        }
    }

    /**
     * Does nothing here, so subclasses override it to close the flow.
     */
    protected open fun exit(){

    }

    override fun onDestroy() {
        super.onDestroy()
        DaggerUtils.appComponent.provideAuthoristaionModule().changeListeners.remove(this::onAuthorisationChanged)
    }

    var password: String = ""
    val interactor = AuthorizationInteractor()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        initViews()
    }

    enum class Mode {
        PHONE, PASSWORD
    }

    /**
     * Clears the error first. In PASSWORD mode phone is still the constructor value, because input
     * only updates password.
     */
    fun onCommitButtonPressed() {
        viewState.showErrorMessage(null)
        phone?.let {
            if (mode == Mode.PHONE) {
                checkPhoneAndContune(it)
            } else {
                chekPasswordAndAuthorsise(it, password)
            }
        }
    }

    fun onInputFieldChanged(fieldContent: String) {
        viewState.showErrorMessage(null)
        if (mode == Mode.PHONE) phone = fieldContent
        if (mode == Mode.PASSWORD) password = fieldContent
    }

    /**
     * Guard order: a request already running, then sign-in already done, then an empty password.
     * An empty password shows an error with no network call.
     */
    fun chekPasswordAndAuthorsise(phone: String, password: String) {
        if(authorisationJob?.isActive ?: false) return
        if(authorisationComplete)return
        if (password.isEmpty()) {
            viewState.showErrorMessage(R.string.incorrect_password)
            return
        }
        authorisationJob = launchUI {
            val res = interactor.authorize(SigninModel(phone, password)).await()
            when (res) {
                is Result.Success -> {
                    authorisationComplete =true
                    interactor.metric.passwordEntered(true)
                }
                is Result.Failure -> {
                    val error = res.error
                    // A wrong password shows an inline error and records a failed metric. Any
                    // other failure goes through showMessage.
                    if (error is WrongPassword) {
                        viewState.showErrorMessage(R.string.incorrect_password)
                        interactor.metric.passwordEntered(false)
                    } else
                        viewState.showMessage(error)
                }
            }
        }
    }

    private fun checkPhoneAndContune(phone: String) {
        val isCorrect = checkPhone(phone)
        // The metric is recorded even when the number is rejected.
        interactor.metric.phoneNumberEntered(isCorrect,applicationTab)
        if (!isCorrect) return
        launchUI {
            val res = interactor.checkUserExists(phone).await()
            when (res) {
                is Result.Success -> {
                    if (res.value.exists)
                        toPasswodPage(phone)
                    else
                        toregistartionPage()
                }
                is Result.Failure -> viewState.showMessage(res.error)
            }
        }.invokeOnCompletion {  }
    }

    fun toPasswodPage(phone: String) {
        router.navigateTo(Screens.AuthorisationScreen(phone, needExit  ))
    }

    fun toregistartionPage() {
        // Uses the phone property, not a parameter.
        router.navigateTo(Screens.SignUpScreen(phone))
    }

    fun onRecoverButtonPressed() {
        // Copies the number before launching, so edits made while the request runs do not change
        // the number used for recovery.
        val phone = this.phone
        launchUI {
            val res = interactor.signUpRequestCode(phone).await()
            when (res) {
                is Result.Success -> {
                    startRecoverPassword(phone)
                }
                is Result.Failure -> {
                    val error = res.error
                    viewState.showMessage(error)
                }
            }
        }
    }

    fun startRecoverPassword(phone: String) {
        router.navigateTo(Screens.CheckCodeScreen(phone, From.AUTHORIZATION))
    }

    /**
     * Returns true as soon as any mask fully completes the input. With no masks, or no match, it
     * shows incorrect_phone and returns false.
     */
    fun checkPhone(phone: String): Boolean {
        masks?.forEach {
            if(Mask.Factory.getOrCreate(it.second).apply(CaretString(phone, 0), false).complete){
                return true
            }
        }
        viewState.showErrorMessage(R.string.incorrect_phone)
        return false
    }

    fun initViews() {
        when (mode) {
            Mode.PHONE -> {
                // Picks the pair with the largest first. For (1, A) and (3, B) it shows B's
                // format. With no masks, nothing is shown.
                val lastMask = masks?.sortedBy { it.first }?.lastOrNull()
                lastMask?.let{
                    viewState.showPhone(it.second)
                }
            }
            Mode.PASSWORD -> {
                viewState.showPassword()
            }
        }
    }
}
