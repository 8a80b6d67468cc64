/*
 * Runs the profile settings screen: it inflates the settings layout, and once the view exists it
 * sets up the date-of-birth selector, the two save buttons and the name field. Button clicks are
 * forwarded to presenter.saveChanges and presenter.savePassword. Moxy injects the presenter, which
 * is built with the fragment's router. updateView pushes the presenter's values into the fields
 * and switches. Password errors arrive as string resource ids, and null clears the message.
 */
package com.briritia.farfor.mvp.profile.profileNew.settings

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.utils.CustomInputField
import com.briritia.farfor.utils.bind.bind
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import com.briritia.farfor.utils.view.DateSelectorView
import com.briritia.farfor.utils.view.SwitchWithHintLayout
import me.pelmetia.extension.onClick
import ru.farfor.R

@IApplicationScreen(applicationScreen = ApplicationScreen.SETTINGS_SCREEN)
class SettingsFragment : BaseMvpFragment(), SettingsView {
    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_profile_settings, parent, false)
    }

    @InjectPresenter
    lateinit var presenter: SettingsPresenter

    @ProvidePresenter
    fun providePresenter(): SettingsPresenter = SettingsPresenter(router!!)

    /**
     * Assigned in initLayout. Because it is lateinit, updateView and enableDateOfBirth throw if
     * they run before onViewCreated has set it.
     */
    private lateinit var dateOfBirth: DateSelectorView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLayout()
    }

    private fun initLayout() {
        // activity!! requires the fragment to still be attached when the layout is built.
        dateOfBirth = DateSelectorView(requireView().findViewById(R.id.dateOfBirthSelector), activity!!)
        iniDateOfBirht(dateOfBirth)

        requireView().findViewById<TextView>(R.id.saveChangesButton).onClick {
            presenter.saveChanges()
        }

        requireView().findViewById<TextView>(R.id.savePasswordButton).onClick {
            presenter.savePassword()
        }

        // Setting inputType here overrides whatever input type the layout gave the name field.
        requireView().findViewById<CustomInputField>(R.id.fullNameTV).inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    }

    private fun initPushLayout(switchWithHintLayout: SwitchWithHintLayout) {
        switchWithHintLayout.hint = getString(R.string.accept_push)
    }

    private fun initSmsLayout(switchWithHintLayout: SwitchWithHintLayout) {
        switchWithHintLayout.hint = getString(R.string.accept_sms)
    }

    private fun iniDateOfBirht(view: DateSelectorView) {
        view.label = getString(R.string.date_of_birth_label)
        // Starts with an empty value so that only the label and hint are set until updateView
        // binds presenter.dateOfBirth.
        view.text = ""
        view.hint = getString(R.string.enter_date_of_birth)
        // Each click toggles the selector's disabled state
        view.onClick = {
            view.disabled = !view.disabled
        }
    }

    /**
     * Looks up every view again on each call, so it needs a live view. It binds each field and
     * switch to the presenter property that matches it.
     */
    override fun updateView() {
        bind(requireView().findViewById<CustomInputField>(R.id.fullNameTV).editText, presenter.fullName)
        requireView().findViewById<SwitchCompat>(R.id.push_notification_switch).bind(presenter.pushAllow)
        requireView().findViewById<SwitchCompat>(R.id.sms_notification_switch).bind(presenter.smsAllow)
        requireView().findViewById<SwitchCompat>(R.id.email_notification_switch).bind(presenter.emailNotifications)
        requireView().findViewById<SwitchCompat>(R.id.web_notification_switch).bind(presenter.allowWebPush)

        bind(dateOfBirth, presenter.dateOfBirth)

        bind(requireView().findViewById<CustomInputField>(R.id.newPassword).editText, presenter.password)
        bind(
            requireView().findViewById<CustomInputField>(R.id.newPasswordRepeat).editText,
            presenter.repeatPassword
        )
    }

    override fun enableDateOfBirth(enable: Boolean) {
        // The selector stores the inverse flag, so enable=true gives disabled=false.
        dateOfBirth.disabled = !enable
    }

    override fun setPasswordError(error: Int?) {
        setError(requireView().findViewById(R.id.newPassword), error)
    }

    /**
     * Uses the same path as setPasswordError, but targets the repeat field.
     */
    override fun setRepeatPasswordError(error: Int?) {
        setError(requireView().findViewById(R.id.newPasswordRepeat), error)
    }

    /**
     * A null id writes an empty string, so an earlier error is cleared rather than left showing.
     * Otherwise the id is resolved through getString.
     */
    private fun setError(customInputField: CustomInputField, message: Int?) {
        if (message == null) customInputField.errorMessage = ""
        else customInputField.errorMessage = getString(message)
    }
}
