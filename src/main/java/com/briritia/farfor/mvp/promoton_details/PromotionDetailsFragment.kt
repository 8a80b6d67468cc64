/*
 * Shows one promotion, identified by the slug stored in its arguments, and sends user actions to a
 * PromotionDetailsPresenter built from that slug. The presenter calls showPromotion to fill in the
 * image, title, validity text, promotion-code block and HTML description. When the code is tapped,
 * the presenter calls copyPromotionCodeToClipboard. The fragment then copies the code, shows a
 * bottom message and marks the code view as recently copied until the message disappears.
 * Pull-to-refresh asks the presenter to refresh, and the spinner stops when showContent is called.
 */
package com.briritia.farfor.mvp.promoton_details

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.promotion.PromotionModel
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.mvp.launchScreen.LaunchScreenActivity
import com.briritia.farfor.utils.ImageLoader
import com.briritia.farfor.utils.SpannableTextUtils
import com.briritia.farfor.utils.SwipeRefreshHelper
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import com.briritia.farfor.utils.stringProvider.StringProvider
import com.briritia.farfor.utils.view.PromotionCodeDetailsView

import javax.inject.Inject

import me.pelmetia.extension.copyToClipboard
import me.pelmetia.extension.launchBrowser
import me.pelmetia.extension.gone
import me.pelmetia.extension.toast
import me.pelmetia.extension.visibleOrGone

import ru.farfor.R

@IApplicationScreen(applicationScreen = ApplicationScreen.PROMOTION_DETAILS)
class PromotionDetailsFragment : BaseMvpFragment(), PromotionDetailsView {

    companion object {
        val PROMOTION_SLUG = "PROMOTION_SLUG"

        /**
         * The slug travels in the arguments Bundle so it survives fragment recreation, and slug
         * reads it back under PROMOTION_SLUG.
         */
        fun newInstance(slug: String): PromotionDetailsFragment = PromotionDetailsFragment().apply {
            arguments = Bundle().apply {
                putString(PROMOTION_SLUG, slug)
            }
        }
    }

    @InjectPresenter
    lateinit var presnter: PromotionDetailsPresenter

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Refresh requests go to the presenter, and the helper receives its SwipeRefreshLayout only in
     * onViewCreated.
     */
    private val refreshHelper: SwipeRefreshHelper = SwipeRefreshHelper {
        presnter.refresh()
        true
    }

    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_promotion_details, parent, false)
    }

    @ProvidePresenter
    fun providePresenter(): PromotionDetailsPresenter {
        // This runs through the presenters binder, so the arguments must already hold the slug
        // when the presenter is created.
        return PromotionDetailsPresenter(slug)
    }

    /**
     * Throws if the fragment was created without arguments or without a slug, which newInstance
     * always supplies.
     */
    val slug: String
        get() = arguments!!.getString(PROMOTION_SLUG)!!

    init {
        // Injection runs in the instance initializer, so stringProvider is set before any
        // lifecycle callback.
        DaggerUtils.getAppComponent().inject(this)
    }

    override fun showContent() {
        super.showContent()
        // Any content display ends a running pull-to-refresh spinner.
        refreshHelper.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the promotion-code wrapper until showPromotion decides whether it should be
        // visible.
        clear()
        refreshHelper.swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The safe call skips the tap handler when the layout has no promotion_code_view.
        requireView().findViewById<PromotionCodeDetailsView>(R.id.promotion_code_view)
                ?.onPromotionCodeClicked = {
                    presnter.onPromotionCodeClicked()
                }
    }

    override fun copyPromotionCodeToClipboard(code: String) {
        copyPromotionCodeToClipboardAndShowMessages(code)
    }

    override fun onBottomMessageDisappear() {
        super.onBottomMessageDisappear()
        // Resets the copied state that the copy method sets, once the confirmation message goes
        // away.
        requireView().findViewById<PromotionCodeDetailsView>(R.id.promotion_code_view).recentlyCopied = false
    }

    private fun copyPromotionCodeToClipboardAndShowMessages(code: String) {
        // Any exception while copying or showing the message is caught and ignored, so the steps
        // after the failing one are skipped.
        try {
            context?.copyToClipboard(code)

            showBottomMessage(getString(R.string.promocode_was_copied))

            requireView().findViewById<PromotionCodeDetailsView>(R.id.promotion_code_view).recentlyCopied = true
        } catch (e: Exception) {

        }
    }

    private fun clear() {
        requireView().findViewById<LinearLayout>(R.id.promotion_code_wrapper).gone()
    }

    /**
     * For example, an archived promotion with codes keeps the code block hidden.
     */
    private fun needShowPromotionCode(promotion: PromotionModel): Boolean {
        return promotion.codes != null && !promotion.archive
    }

    override fun showPromotion(promotion: PromotionModel) {
        val imageUrl = promotion.image
        val promotionImageView = requireView().findViewById<ImageView>(R.id.promotion_image_iv)
        ImageLoader.load(imageUrl, promotionImageView, R.drawable.ic_promotions_loader_placeholder)

        val promotionNameView = requireView().findViewById<TextView>(R.id.promotion_name_tv)
        promotionNameView.text = promotion.title

        val validityView = requireView().findViewById<TextView>(R.id.validityTV)
        validityView.text = promotion.buildDateString(stringProvider)

        val promotionalCode = promotion.codes

        val promotionCodeWrapper = requireView().findViewById<LinearLayout>(R.id.promotion_code_wrapper)
        promotionCodeWrapper.visibleOrGone(needShowPromotionCode(promotion))

        val promotionCopiedMessage = requireView().findViewById<TextView>(R.id.copy_to_clipboard_message)
        // The copy hint follows a different rule from the wrapper: it needs an active code, not a
        // live promotion.
        promotionCopiedMessage.visibleOrGone(promotionalCode != null && promotionalCode.active)

        val promtoionCodeView = requireView().findViewById<PromotionCodeDetailsView>(R.id.promotion_code_view)
        promtoionCodeView.promotionalCodeModel = promotionalCode

        val fullDescriptionView = requireView().findViewById<TextView>(R.id.promotion_full_description)
        // Links tapped inside the HTML description go through openUrl.
        SpannableTextUtils.setTextViewHTML(fullDescriptionView, promotion.description, false) { urlStr ->
            openUrl(urlStr)
        }

        val active = !promotion.archive

        val cardView = requireView().findViewById<CardView>(R.id.imageCardView)
        // Archived promotions dim the image card to half opacity and show the closed message.
        cardView.alpha = (if (active) 1f else 0.5f)

        val closedMessageView = requireView().findViewById<TextView>(R.id.promotion_is_closed_message_tv)
        closedMessageView.visibleOrGone(!active)
    }

    private fun openUrl(url: String) {
        try {
            // An absolute http or https URL opens in the browser; anything else is treated as a
            // relative path inside the app.
            if (url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)) {
                val parsedUrl = Uri.parse(url)
                context?.launchBrowser(parsedUrl)
            } else {
                val intent = LaunchScreenActivity.createIntentUsingRelativePath(requireContext(), url)
                startActivity(intent)
            }
        } catch (e: Exception) {
            // Any failure while parsing or launching shows a toast instead.
            toast(R.string.cant_open_url)
        }
    }
}
