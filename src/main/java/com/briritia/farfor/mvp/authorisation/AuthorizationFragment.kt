/*
 * Runs the sign-in screen, which asks first for a phone number and then for a password in one
 * shared input field. The step comes from the arguments: with no phone the mode is PHONE, and with
 * a phone it is PASSWORD. The presenter is built from those same arguments. The next button, the
 * keyboard's next action, text edits and the recovery link are all passed to the presenter. The
 * presenter answers through showPhone, showPassword and showErrorMessage, which restyle the same
 * field, the title and the link.
 */
package com.briritia.farfor.mvp.authorisation

import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.utils.CustomInputField
import com.briritia.farfor.utils.TextListener
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import com.redmadrobot.inputmask.MaskedTextChangedListener
import me.pelmetia.extension.applicationTab
import me.pelmetia.extension.gone
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visible
import ru.farfor.R

@IApplicationScreen(applicationScreen = ApplicationScreen.SIGN_IN_PAGE)
open class AuthorizationFragment : BaseMvpFragment(), AuthorizationView {


    @InjectPresenter
    open lateinit var presenter: AuthorizationPresenter

    companion object {
        val PHONE_TAG = "phone"
        val SHOULD_EXT = "SHOULD_EXT"

        /**
         * A null phone still gets stored, so the phone getter reads null and the mode becomes
         * PHONE. For example, buildBundle(null, false) gives PHONE mode with shouldExit false.
         */
        fun buildBundle(phone: String?, shouldExit: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putString(PHONE_TAG, phone)
            bundle.putBoolean(SHOULD_EXT, shouldExit)
            return bundle
        }
    }

    val mode: AuthorizationPresenter.Mode
        get() {
            return if (phone == null) {
                AuthorizationPresenter.Mode.PHONE
            } else {
                AuthorizationPresenter.Mode.PASSWORD
            }
        }

    /**
     * Falls back to false when the fragment has no arguments or the key is absent.
     */
    val shouldExit: Boolean
        get() = arguments?.getBoolean(SHOULD_EXT) ?: false

    val phone: String?
        get() = arguments?.getString(PHONE_TAG)

    /**
     * The mode is computed from the nullable phone, but the presenter receives "" in its place.
     * The router!! call throws if no router is set when the presenter is first created.
     */
    @ProvidePresenter
    open fun providePresenter(): AuthorizationPresenter = AuthorizationPresenter(this.mode, phone ?: "", router!!, shouldExit, applicationTab)

    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.authorization_redesign, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts in phone input until the presenter picks the step and calls showPhone or
        // showPassword.
        requireView().findViewById<CustomInputField>(R.id.phonePasswordInput).inputType = InputType.TYPE_CLASS_PHONE
        requireView().findViewById<TextView>(R.id.nextButton).onClick {
            presenter.onCommitButtonPressed()
        }
        requireView().findViewById<CustomInputField>(R.id.phonePasswordInput).editText.addTextChangedListener(TextListener {
            presenter.onInputFieldChanged(it)
        })

        requireView().findViewById<CustomInputField>(R.id.phonePasswordInput).editText.imeOptions = EditorInfo.IME_ACTION_NEXT

        // Treats the keyboard's next action the same as the next button. Returning true consumes
        // that action, and any other action falls through to default handling.
        requireView().findViewById<CustomInputField>(R.id.phonePasswordInput).editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    presenter.onCommitButtonPressed()
                    true
                } else {
                    false
                }
            }

        })

        requireView().findViewById<TextView>(R.id.forget_pass).onClick {
            presenter.onRecoverButtonPressed()
        }

    }

    /**
     * Switches the shared field back to phone entry with the given mask, and hides the password
     * recovery link.
     */
    override fun showPhone(mask: String) {
        requireView().findViewById<CustomInputField>(R.id.phonePasswordInput).inputType = InputType.TYPE_CLASS_PHONE
        requireView().findViewById<TextView>(R.id.title_auth).text = this.getString(R.string.enter_your_phone_number)
        val listener = MaskedTextChangedListener(mask, true, requireView().findViewById<CustomInputField>(R.id.phonePasswordInput).editText, null, null)

        // The current mask listener is kept in a view tag so it can be replaced on the next call
        val editText = requireView().findViewById<CustomInputField>(R.id.phonePasswordInput).editText
        val oldListener = editText.getTag(R.id.mask_text_listener)

        // Without removing the previous listener, each call would stack another mask formatter on
        // the same field.
        if (oldListener is MaskedTextChangedListener) {
            editText.removeTextChangedListener(oldListener)
        }
        editText.addTextChangedListener(listener)
        // The mask listener also receives focus changes from the field.
        editText.onFocusChangeListener = listener
        // Shows the mask's placeholder as the hint.
        editText.hint = listener.placeholder()

        // Stores this listener so the next showPhone call can find and detach it.
        editText.setTag(R.id.mask_text_listener, listener)

        requireView().findViewById<TextView>(R.id.forget_pass).gone()
    }

    /**
     * Reuses the same field for the password: plain text input, focus moved to the field, masked
     * characters, and the recovery link shown.
     */
    override fun showPassword() {
        requireView().findViewById<CustomInputField>(R.id.phonePasswordInput).inputType = InputType.TYPE_CLASS_TEXT
        requireView().findViewById<CustomInputField>(R.id.phonePasswordInput).editText.requestFocus()
        requireView().findViewById<TextView>(R.id.title_auth).text = this.getString(R.string.enter_password)

        setHidedContintInField(requireView().findViewById<CustomInputField>(R.id.phonePasswordInput).editText)
        requireView().findViewById<TextView>(R.id.forget_pass).visible()

    }

    private fun setHidedContintInField(editText: EditText) {
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
        // Places the cursor at the index equal to the presenter's stored password length. This
        // requires the field's text to be at least that long.
        editText.setSelection(presenter.password.length)
    }

    override fun showErrorMessage(error: Int?) {
        // A null error clears the message, and any other value is read as a string resource id.
        requireView().findViewById<CustomInputField>(R.id.phonePasswordInput).errorMessage = if(error != null) getString(error) else null
    }

    override fun exit() {
    }

}
