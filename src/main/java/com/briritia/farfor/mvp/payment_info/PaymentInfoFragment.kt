/*
 * Shows payment information HTML in a TextView. The presenter passes HTML to setHtml, which bolds
 * every link and hands the text to a SpannableTextUtils built from the current view. Images in the
 * HTML are resolved against the current location's domain prefix. Clicking text that contains
 * "tel:" starts a phone call with whatever follows it. Dependencies are injected at construction,
 * and the presenter is supplied through the Moxy binder.
 */
package com.briritia.farfor.mvp.payment_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.presenter.InjectPresenter
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.utils.SpannableTextUtils

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_payment_info_view.view.*

import me.pelmetia.extension.launchPhone

import ru.farfor.R

class PaymentInfoFragment : BaseMvpFragment(), PaymentInfoView {
    /**
     * Group 1 matches "tel:" plus any spaces; group 2 captures the rest, which becomes the dialed
     * number, e.g. "tel: 123" gives "123".
     */
    val PHONE_REG = Regex("(tel:\\s*)(.*)")

    /**
     * Injected in init so m_preferencesRepository is set before the image getter can read it.
     */
    init {
        DaggerUtils.appComponent.inject(this)
    }

    @Inject
    lateinit var m_preferencesRepository: IPreferencesRepository

    @InjectPresenter
    lateinit var presenter: PaymentInfoPresenter

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_info_view, parent, false)
    }

    /**
     * Built on each use from the current view with view!!, so it throws before the view exists
     * and always targets the TextView of the current view.
     */
    private val spannableTextUtils: SpannableTextUtils get() = run {
        SpannableTextUtils(view!!.payment_info_tv).apply {
            imageGetter =
                GlideImageGetter(
                    view!!.payment_info_tv,
                    removeImagesFrame = false,
                    fontSizeTile = false,
                    imageLoader = object : GlideImageGetter.HtmlImagesHandler {
                        override fun addImage(uri: String?) {

                        }

                        override fun resolveImage(uri: String?): GlideImageGetter.Image {
                            val currentLocation = m_preferencesRepository.getCurrentLocation()

                            // A null uri or no stored location yields an empty Image rather than a
                            // URL.
                            return if (uri == null || currentLocation == null) {
                                GlideImageGetter.Image()
                            } else {
                                // Otherwise builds an https address from the location's
                                // domainPrefix, with uri appended as the path.
                                GlideImageGetter.Image("https://" + currentLocation.domainPrefix + ".foodservice.example/" + uri)
                            }
                        }

                    }
                )

            isUnderlineText = false

            linkIsBold = true

            onTextClicked = {
                PHONE_REG.find(it)?.let {
                    val n = it.groups[2]?.value
                    if (n != null) {
                        context?.run {
                            launchPhone(n)
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance() = PaymentInfoFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showProgressBar(show: Boolean) {
        when {
            show -> showProgressBar()
            else -> showContent()
        }
    }

    /**
     * Wrapping each anchor in <b> makes links bold, e.g. <a href=x>Pay</a> becomes <b><a
     * href=x>Pay</a></b>; every "<a" match is wrapped, including tags such as <abbr>.
     */
    override fun setHtml(html: String) {
        spannableTextUtils.setText(
            html
                .replace("<a", "<b><a")
                .replace("</a>", "</a></b>")
        )
    }
}
