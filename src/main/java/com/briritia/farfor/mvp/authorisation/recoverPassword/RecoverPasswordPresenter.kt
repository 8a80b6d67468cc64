/*
 * Handles the last step of password recovery: it checks the new password, sends it with the phone
 * and code, and then signs in with the same phone and password. The view sets newPassword and then
 * calls sendNewPassword. Sign-in starts only after the password change returns Success. Every
 * result and error is sent to viewState. The showPassword setter pushes the matching visibility
 * command.
 */
package com.briritia.farfor.mvp.authorisation.recoverPassword

import pelmetia.errors.showMessage
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.models.authorisation.SetNewPasswordModel
import com.briritia.farfor.models.authorisation.SigninModel
import com.github.kittinunf.result.Result
import me.pelmetia.extension.launchUI

@InjectViewState
class RecoverPasswordPresenter(val phone: String, val code: String) : MvpPresenter<RecoverPasswordView>() {

    /**
     * Each assignment sends a view command, even when the new value equals the old one.
     */
    var showPassword: Boolean = false
        set(value) {
            field = value
            when (value) {
                true -> viewState.showPassword()
                false -> viewState.hidePassword()
            }
        }

    var newPassword: String = ""

    val interector = RecoverPassswordInterector()

    fun showPasswordChange() {
        // Flips the flag. For example, false becomes true and the setter calls
        // viewState.showPassword.
        showPassword = !showPassword
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The field starts as false, so hiding on first attach keeps the view in step with it.
        viewState.hidePassword()
    }

    private fun checkPassword(password: String): Boolean {
        // Only the empty string fails here, so a password made only of spaces passes.
        if (password.isEmpty()) {
            viewState.showMessageWrongPassword(true)
            return false
        }
        return true
    }

    fun sendNewPassword() {
        if (!checkPassword(newPassword)) {
            return
        }
        // Clears an earlier error as soon as the check passes, before the request starts.
        viewState.showMessageWrongPassword(false)
        // The password is captured so that the same value is sent and then used to sign in
        newPassword.let { password ->
            launchUI {
                val result = interector.setPassword(SetNewPasswordModel(phone, code, password)).await()
                when (result) {
                    is Result.Success -> authorize(password)
                    is Result.Failure -> viewState.showMessage(result.error)
                }
            }
        }
    }

    fun authorize(password: String) {
        launchUI {
            // A failed sign-in is reported only through showMessage, and authorizationComplete is
            // not sent.
            val result = interector.authorize(SigninModel(phone, password)).await()
            when (result) {
                is Result.Success -> viewState.authorizationComplete()
                is Result.Failure -> viewState.showMessage(result.error)
            }
        }
    }
}
