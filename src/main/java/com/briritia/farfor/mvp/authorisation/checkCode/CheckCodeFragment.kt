/*
 * Shows the screen where the user enters a confirmation code and passes every input event to
 * CheckCodePresenter, which drives the screen back through the CheckCodeFragmentView calls. The
 * presenter is built from the fragment arguments FROM and PHONE. The typed code is kept in
 * presenter.code rather than only in the widget. Each view call looks its widget up again through
 * requireView, so these calls work only while the fragment has a view.
 */
package com.briritia.farfor.mvp.authorisation.checkCode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.utils.CustomInputField
import com.briritia.farfor.utils.TextListener
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R

@IApplicationScreen(applicationScreen = ApplicationScreen.SIGN_IN_PAGE)
class CheckCodeFragment : BaseMvpFragment(), CheckCodeFragmentView {

    /**
     * Argument keys read by providePresenter: FROM holds the name of a From constant and PHONE
     * holds the phone string given to the presenter.
     */
    companion object {
        val FROM = "from"
        val PHONE = "phone"
    }

    @InjectPresenter
    lateinit var presenter: CheckCodePresenter

    /**
     * Used when a new presenter is needed. FROM must hold the exact name of a From constant or
     * valueOf throws, and PHONE and router must both be non-null.
     */
    @ProvidePresenter
    fun providePresenter(): CheckCodePresenter {
        val from = From.valueOf(arguments?.getString(FROM)!!)
        val phone = arguments?.getString(PHONE)
        return CheckCodePresenter(router!!, from, phone!!)
    }

    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.check_code_redesign, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.requestCode).onClick {
            presenter.resendCodeClicked()
        }
        // The field is filled from presenter.code before the listener is attached, so the restored
        // value is not reported back. After that, each edit overwrites presenter.code.
        requireView().findViewById<CustomInputField>(R.id.code).text = presenter.code
        requireView().findViewById<CustomInputField>(R.id.code).editText.addTextChangedListener(TextListener {
            presenter.code = it
        })
        requireView().findViewById<TextView>(R.id.ok).onClick {
            presenter.onSendButtonClicked()
        }
    }

    /**
     * A count of zero hides the timer, and any other count is shown as minutes and seconds; for
     * example 75 gives 01:15 and 3600 gives 60:00.
     */
    override fun setTimer(timerCounter: Int) {
        requireView().findViewById<TextView>(R.id.timer).visibleOrGone(timerCounter != 0)
        requireView().findViewById<TextView>(R.id.timer).text = formatTime(timerCounter)
    }

    /**
     * setCallPhone and setSms relabel the same two views, so whichever runs last decides the
     * wording.
     */
    override fun setCallPhone() {
        requireView().findViewById<TextView>(R.id.requestCode).text = getString(R.string.request_call)
        requireView().findViewById<TextView>(R.id.timer_static_text).text = getString(R.string.check_code_request_call)
    }

    override fun setSms() {
        requireView().findViewById<TextView>(R.id.requestCode).text = getString(R.string.request_sms)
        requireView().findViewById<TextView>(R.id.timer_static_text).text = getString(R.string.check_code_request_sms)
    }

    override fun enableResendButtin(enabled: Boolean) {
        requireView().findViewById<TextView>(R.id.requestCode).isEnabled = enabled
    }

    /**
     * Passing false clears the field's error by setting it to null.
     */
    override fun showIncorrectCode(show: Boolean) {
        requireView().findViewById<CustomInputField>(R.id.code).errorMessage = if (show) getString(R.string.check_code_wrong) else null
    }

    // Seconds as mm:ss
    private fun formatTime(time: Int): String =
            String.format("%02d:%02d", time / 60, time % 60)
}
