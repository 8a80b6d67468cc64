/*
 * Shows the screen where a user sets a new password, given the phone and code it was created with.
 * Text edits and button taps go to the presenter, which holds the typed password. The presenter
 * answers through the view methods to switch the text between shown and masked, set or clear the
 * password error, and report success with a toast.
 */
package com.briritia.farfor.mvp.authorisation.recoverPassword

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.utils.TextListener
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import kotlinx.android.synthetic.main.recover_password.*
import me.pelmetia.extension.onClick
import ru.farfor.R

@IApplicationScreen(applicationScreen = ApplicationScreen.SIGN_IN_PAGE)
class RecoverPasswordFragment : BaseMvpFragment(), RecoverPasswordView {

    companion object {
        val PHONE = "phone"
        val CODE = "code"

        /**
         * Puts phone and code into the arguments bundle so providePresenter can read them back
         * when the presenter is created.
         */
        fun getInstance(phone: String, code: String) = RecoverPasswordFragment().apply {
            arguments = Bundle().also {
                it.putString(PHONE, phone)
                it.putString(CODE, code)
            }
        }
    }

    @InjectPresenter
    lateinit var presenter: RecoverPasswordPresenter

    @ProvidePresenter
    fun providePresenter(): RecoverPasswordPresenter {
        // Both arguments must be present, as getInstance ensures; a fragment built without them
        // throws NullPointerException here.
        return RecoverPasswordPresenter(arguments?.getString(PHONE)!!, arguments?.getString(CODE)!!)
    }

    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.recover_password, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    private fun initViews() {
        // Refills the field from the presenter's copy of the text, so a recreated view shows what
        // was typed while that presenter is kept.
        new_password.text = presenter.newPassword
    }

    private fun initListeners() {
        new_password.editText.addTextChangedListener(TextListener {
            // Each edit is copied into the presenter, keeping its newPassword in step with the
            // field for sending and for cursor placement.
            presenter.newPassword = it
        })
        show_password.onClick {
            presenter.showPasswordChange()
        }

        enter.onClick {
            presenter.sendNewPassword()
        }
    }


    override fun showPassword() {
        show_password.text = getString(R.string.hide_password)
        new_password.editText.transformationMethod = null
        // Changing the transformation method can move the cursor, so it is put back at the end,
        // using the length of the presenter's copy of the text.
        new_password.editText.setSelection(presenter.newPassword.length)
    }

    override fun hidePassword() {
        show_password.text = getString(R.string.show_password)
        new_password.editText.transformationMethod = PasswordTransformationMethod.getInstance()
        new_password.editText.setSelection(presenter.newPassword.length)
    }

    override fun showMessageWrongPassword(showMessage: Boolean) {
        // A null message clears any error shown on the field.
        new_password.errorMessage = if (showMessage) getString(R.string.enter_password) else null
    }

    override fun authorizationComplete() {
        Toast.makeText(context!!, "Success", Toast.LENGTH_LONG).show()
    }

}
