/*
 * Shows the sign-up form and forwards user input to a SignUpPresenter that Moxy creates through
 * providePresenter. newInstance stores the phone in the arguments, and the presenter receives it
 * from there. Once the view exists, the fragment masks the phone field and wires up the terms link
 * and the next button. The presenter then drives the fragment back through SignUpView calls such
 * as rebind and the error setters.
 */
package com.briritia.farfor.mvp.authorisation.signup

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.utils.ButtonWithArrowImageView
import com.briritia.farfor.utils.PhoneMaskApplyer
import com.briritia.farfor.utils.bind
import com.briritia.farfor.utils.link.LinkUtils
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen

import kotlinx.android.synthetic.main.fragment_registration_form.*

import me.pelmetia.extension.launchBrowser
import me.pelmetia.extension.onClick

import ru.farfor.R

@IApplicationScreen(applicationScreen = ApplicationScreen.SIGN_IN_PAGE)
class SignUpFragment : BaseMvpFragment(), SignUpView {

    @InjectPresenter
    lateinit var presenter: SignUpPresenter

    @ProvidePresenter
    fun providePresenter(): SignUpPresenter {
        // Needs arguments that hold PHONE, as newInstance sets them, and a non-null router; if
        // either is missing, the !! checks throw a NullPointerException.
        return SignUpPresenter(router!!, arguments!!.getString(PHONE)!!)
    }

    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_registration_form, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTermsOfUse()
        PhoneMaskApplyer().applyPhoneStyle(phoneTextView)
        requireView().findViewById<ButtonWithArrowImageView>(R.id.nextButtonBT).onClick {
            presenter.onOkButtonClicked()
        }
    }

    /**
     * Called only from rebind, so the name and password fields are bound to presenter state when
     * the presenter asks for it, not when the view is created.
     */
    private fun initViews(){
        nameTV.bind(presenter.name)
        password.bind(presenter.password)
    }

    override fun showNameError(show: String) {
        nameTV.errorMessage = show
    }

    override fun showPasswordError(show: String) {
        password.errorMessage = show
    }

    override fun setPhone(phone: String) {
        phoneTextView.setText(phone)
    }

    override fun rebind() {
        initViews()
    }

    fun setupTermsOfUse() {
        val s1 = getString(R.string.termsOfUsageRegFirstPart)
        val s2 = getString(R.string.termsOfUsageRegSecondPart)
        // The two parts fill the template's first and second format arguments, and the presenter's
        // terms-of-usage handler is passed to LinkUtils as the callback.
        val s = String.format(getString(R.string.termsOfUsageRegTemplate), s1, s2)
        LinkUtils.setTextViewHTML(termsOfUse, s) {
            presenter.onTermsOfUsageClicked()
        }
    }

    override fun openBrowser(url: Uri) {
        // Does nothing when the fragment has no context, such as after it has been detached.
        context?.launchBrowser(url)
    }

    companion object {
        val PHONE = "phone"
        fun newInstance(phone: String): SignUpFragment {
            val fragment = SignUpFragment()
            fragment.arguments = Bundle()
            fragment.arguments?.putString(PHONE, phone)
            return fragment
        }
    }


}
