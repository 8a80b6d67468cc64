/*
 * Drives a sign-up form: it checks name and password, then either registers at once or sends an
 * SMS code and waits for the check-code screen, and finally signs in with the new password.
 * Editing a field clears that field's error. The code listener sits in one holder shared through
 * the app component. On destroy it is removed only if this presenter still owns it.
 */
package com.briritia.farfor.mvp.authorisation.signup

import android.net.Uri

import pelmetia.errors.showMessage

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.DeliveryPolicy
import com.briritia.farfor.models.authorisation.CheckCodeModel
import com.briritia.farfor.models.authorisation.SigninModel
import com.briritia.farfor.models.authorisation.UserSignUpFields
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.authorisation.checkCode.From
import com.briritia.farfor.utils.ObservableObject
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import com.briritia.farfor.utils.stringProvider.StringProvider

import me.pelmetia.extension.launchUI

import ru.farfor.R
import ru.terrakok.cicerone.Router

@InjectViewState
class SignUpPresenter(val router: Router, val phone: String) : MvpPresenter<SignUpView>() {

    val interactor: SignUpInteractor = SignUpInteractor()

    private val metric: YandexMetricaHelper = DaggerUtils.appComponent.provideMetricRepository()
    private val stringProvider: StringProvider = DaggerUtils.appComponent.stringProvider()

    /**
     * The init subscriptions below clear the matching error each time one of these values changes.
     */
    var name: ObservableObject<String> = ObservableObject("")
    var password: ObservableObject<String> = ObservableObject("")

    init {
        name.subcribe { viewState.showNameError("") }
        password.subcribe { viewState.showPasswordError("") }
    }

    val interactir = SignUpInteractor()

    var checkCodeResult: CheckCodeModel? = null
    private var codeListener: ((CheckCodeModel?) -> Unit)? = null


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.rebind()
        viewState.showNameError("")
        viewState.showPasswordError("")
        viewState.setPhone(phone)
    }

    /**
     * Sets or clears both errors on every call, so all problems show at once, and returns the
     * fields only when both checks pass. For example, password "abc12" (5 chars) with name "Ann"
     * shows the weak-password error and returns null.
     */
    private fun checkData(): UserSignUpFields? {
        var hasError = false
        val pass = password.obj ?: ""
        val name = this.name.obj ?: ""
        if (pass.isNotEmpty()) {
            viewState.showPasswordError("")
            if (pass.length < 6) {
                viewState.showPasswordError(stringProvider.getString(R.string.password_weak))
                hasError = true
            }
        } else {
            viewState.showPasswordError(stringProvider.getString(R.string.enter_password))
            hasError = true
        }

        if (name.isEmpty()) {
            viewState.showNameError(stringProvider.getString(R.string.error_name_is_empty))
            hasError = true
        } else {
            viewState.showNameError("")
        }

        // The phone comes from the constructor, not from the form.
        if (!hasError) return UserSignUpFields(phone, name, pass)
        else return null
    }

    /**
     * If checkData returns null, nothing happens beyond the errors it has already shown. Only
     * DeliveryPolicy.WITHOUT skips the SMS step.
     */
    fun onOkButtonClicked() {
        checkData()?.let {
            if (interactor.getDeliveryPolicy() == DeliveryPolicy.WITHOUT) {
                registerUserWithoutCode(it)
            } else {
                requestSms(it)
            }
        }
    }

    private fun requestSms(signUpFields: UserSignUpFields) {
        launchUI {
            // On success the listener is stored before navigating, so a result from the check-code
            // screen has somewhere to go. A failure only shows the message.
            interactir.recoverPassword(phone).await()
                    .fold({
                        // Registration continues once the check-code screen reports the validated code
                        codeListener = {
                            checkCodeResult = it
                            it?.let { registerUserWithCode(it, signUpFields) }
                        }
                        // The shared holder keeps one listener, so this assignment replaces any
                        // earlier one.
                        DaggerUtils.appComponent.getPhoneValidationResult().changeListener = codeListener
                        redirectToCheckCode(phone)
                    }, { viewState.showMessage(it) })
        }
    }


    internal fun redirectToCheckCode(phone: String) {
        router.navigateTo(Screens.CheckCodeScreen(phone, From.REGISTRATION))
    }

    override fun onDestroy() {
        val phoneValidationResult = DaggerUtils.appComponent.getPhoneValidationResult()
        // Another sign-up screen's listener stays.
        if (phoneValidationResult.changeListener === codeListener) phoneValidationResult.changeListener = null
        super.onDestroy()
    }

    /**
     * Passes the code from the validated check-code result. On success it signs in with the same
     * password the form supplied.
     */
    fun registerUserWithCode(checkCodeResult: CheckCodeModel, userRegistrationModel: UserSignUpFields) {
        launchUI {
            interactir.signup(userRegistrationModel, checkCodeResult.code).await()
                    .fold({
                        authorize(userRegistrationModel.password)
                    }, {
                        viewState.showMessage(it)
                    })
        }
    }

    fun registerUserWithoutCode(userRegistrationModel: UserSignUpFields) {
        launchUI {
            interactir.signup(userRegistrationModel, null).await()
                .fold({
                    authorize(userRegistrationModel.password)
                    // The metric is recorded only on this path. It runs right after authorize is
                    // launched, without waiting for sign-in to finish.
                    metric.registrationPassed()
                }, {
                    viewState.showMessage(it)
                })
        }
    }

    /**
     * Signs in with the constructor phone. Success needs no action here, and a failure shows the
     * message.
     */
    fun authorize(password: String) {
        launchUI {
            interactor.authorize(SigninModel(phone, password)).await()
                .fold({
                }, { viewState.showMessage(it) })
        }
    }

    /**
     * Does nothing if there is no currency or no terms link. Any exception from parsing or opening
     * the link is ignored.
     */
    fun onTermsOfUsageClicked() {
        interactir.getCurrency()?.linkToTermsOfUsage?.let {
            try{
             val uri = Uri.parse(it)
                viewState.openBrowser(uri)
            }catch (e:Exception){}

        }
    }
}
