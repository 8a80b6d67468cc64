/*
 * Builds the promotions list screen, showing either current promotions or the archive, and
 * displays what its presenter sends. The presenter is created from the fragment's arguments. It
 * then drives the screen through the view methods: showActions fills the adapter, setRulesText
 * fills the bottom rules block, and setArchiveAvailable toggles the archive link in both headers.
 * Tapping a promotion's code marks it selected, copies it and shows a bottom message, and the
 * selection is cleared when that message disappears. The adapter's header and bottom holders are
 * inner classes that read fragment state such as archiveButtonAvailable and promotionRules.
 */
package com.briritia.farfor.mvp.promotions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.HeaderAndBottomAdapter
import com.briritia.farfor.adapters.SpacesItemDecoration
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.baseViews.FragmentWithTemplate
import com.briritia.farfor.mvp.promotions.adapter.PromotionAdapter
import com.briritia.farfor.mvp.promotions.adapter.animation.RecyclerViewAdditionalData
import com.briritia.farfor.mvp.promotions.model.PromotionListItem
import com.briritia.farfor.utils.SpannableTextUtils
import com.briritia.farfor.utils.appLink.screens.SalesLink
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import me.pelmetia.extension.copyToClipboard
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R

@IApplicationScreen(applicationScreen = ApplicationScreen.PROMOTIONS)
class PromotionsFragment : FragmentWithTemplate(),
    PromotionsView {

    @InjectPresenter
    lateinit var presenter: PormotionsPresenter

    companion object {
        val IS_ARCHIVE = "IS_ARCHIVE"
        val LINK = "LINK"

        /**
         * isArchive and link read these arguments back, so they must be set before the presenter
         * is created through providePresenter.
         */
        fun newInstance(isArchive: Boolean): PromotionsFragment {
            val fragment = PromotionsFragment()
            val arguments = Bundle()
            arguments.putBoolean(IS_ARCHIVE, isArchive)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * When opened from a link, the screen is always the current list and never the archive,
         * and the link is passed on to the presenter.
         */
        fun newInstance(link: SalesLink): PromotionsFragment {
            val fragment = PromotionsFragment()
            val arguments = Bundle()
            arguments.putBoolean(IS_ARCHIVE, false)
            arguments.putParcelable(LINK, link)
            fragment.arguments = arguments
            return fragment
        }
    }

    @ProvidePresenter
    fun providePresenter(): PormotionsPresenter = PormotionsPresenter(isArchive, link)

    /**
     * Each change refreshes the adapter header and the fragment's own header, so the archive
     * link's visibility follows the presenter.
     */
    private var archiveButtonAvailable: Boolean = false
        set(value) {
            field = value
            promotionsAdapter.notifyHeaderChaned()
            initTempalteHeader()
        }

    /**
     * Created on first use, which may be a presenter callback that arrives before initViews. The
     * header starts visible, and the bottom rules block stays hidden until rules text arrives.
     */
    private val promotionsAdapter: PromotionAdapter by lazy {
        PromotionAdapter(
            HeaderOfTableView(isArchive),
            BottomOfTableView(isArchive)
        )
            .apply {
                showBottom = false
                showHeader = true
                onPromotionCodeClicked = this@PromotionsFragment::onPromotionCodeClicked
                onPromotionClicked = this@PromotionsFragment::navigateToPromotion
            }
    }

    /**
     * Falls back to false when there are no arguments or the flag is absent.
     */
    internal val isArchive: Boolean
        get() = arguments?.getBoolean(IS_ARCHIVE) ?: false

    private val link: SalesLink?
        get() = arguments?.getParcelable<SalesLink>(LINK)

    /**
     * Items without a code are ignored. The presenter clears earlier selections before this item
     * is marked, and then the whole list is refreshed to show the new state.
     */
    internal fun onPromotionCodeClicked(promotionListItem: PromotionListItem) {
        if (promotionListItem.promotionalCode != null) {
            presenter.clearSelection()
            promotionListItem.promotionCodeSelected = true
            copyPromotionCodeToClipboard(promotionListItem.promotionalCode!!.code)
            promotionsAdapter.notifyChanges()
        }
    }

    internal fun navigateToPromotion(promotionListItem: PromotionListItem) {
        router?.navigateTo(Screens.PromotionDetailsScreen(promotionListItem.slug))
    }

    /**
     * The selection set in onPromotionCodeClicked lasts only while the copied message is on
     * screen.
     */
    override fun onBottomMessageDisappear() {
        super.onBottomMessageDisappear()
        presenter.clearSelection()
        promotionsAdapter.notifyChanges()
    }

    private fun copyPromotionCodeToClipboard(promotionListItem: String) {
        try {
            context?.copyToClipboard(promotionListItem)
            showBottomMessage(getString(R.string.promocode_was_copied))
        } catch (e: Exception) {}
    }

    /**
     * Setting it rebinds the bottom holder and shows the bottom only for non-empty text outside
     * the archive. For example, "" has length 0, so the block stays hidden, while "Rules" on the
     * current list gives 5 > 0, so it is shown.
     */
    private var promotionRules: String? = null
        set(value) {
            field = value
            promotionsAdapter.notifyBottomIsChanged()
            promotionsAdapter.showBottom = value?.length ?: 0 > 0 && !isArchive
        }

    /**
     * In archive mode this shows the archive title and an empty secondary text. The secondary text
     * is visible only when archiveButtonAvailable is set, and tapping it runs onSecondaryClicked.
     */
    private fun initHeader(isArchive: Boolean, onSecondaryClicked: (() -> Unit)? = null) {
        if (!isArchive) {
            requireView().findViewById<TextView>(R.id.promotions_header_main_text).text = getString(R.string.promotions)
            requireView().findViewById<TextView>(R.id.promotions_header_additional_text).text = getString(R.string.promotions_archive)
        } else {
            requireView().findViewById<TextView>(R.id.promotions_header_main_text).text = getString(R.string.promotions_archive)
            requireView().findViewById<TextView>(R.id.promotions_header_additional_text).text = ""
        }
        requireView().findViewById<TextView>(R.id.promotions_header_additional_text).visibleOrGone(archiveButtonAvailable)
        requireView().findViewById<TextView>(R.id.promotions_header_additional_text).onClick { onSecondaryClicked?.invoke() }
    }

    private fun generateHeaderId() {
        requireView().findViewById<TextView>(R.id.promotions_header_main_text).id = View.generateViewId()
        requireView().findViewById<TextView>(R.id.promotions_header_additional_text).id = View.generateViewId()
    }

    /**
     * Does nothing on the archive screen, so the archive never opens another archive list.
     */
    internal fun navigateToArchive() {
        if (!isArchive) {
            router!!.navigateTo(Screens.PromotionsListScreen(true))
        }
    }

    override fun provideYourMainView(inflater: LayoutInflater, parent: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_promotions, parent, false)
    }

    override fun providePlaceHolder(inflater: LayoutInflater, parent: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_promotions_list_empty, parent, false)
    }

    /**
     * The presenter is notified before the list is attached; the lazy adapter accepts data either
     * way.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onScreenShowed()
        initViews()
        initListeners()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * The presenter is notified each time the screen becomes visible again, as it is on first
     * creation.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            presenter.onScreenShowed()
        }
    }

    private fun initListeners() {
        // Pull to refresh asks the presenter to reload, and stopLoading ends the spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            presenter.reload()
        }
    }

    override fun stopLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    private fun initTempalteHeader() {
        initHeader(isArchive) { navigateToArchive() }
    }

    fun initViews() {
        initTempalteHeader()
        requireView().findViewById<RecyclerView>(R.id.promotions_rv).apply {
            adapter = promotionsAdapter
            itemAnimator = null
            // Throws if the fragment has no context.
            layoutManager = LinearLayoutManager(context ?: throw NullPointerException())
            val paddingRight = resources.getDimension(R.dimen.screen_padding_right).toInt()
            val dividerSize =
                resources.getDimension(R.dimen.linear_layout_divider_size_vertical).toInt()
            addItemDecoration(
                SpacesItemDecoration(
                    paddingRight,
                    dividerSize
                )
            )
            tag = RecyclerViewAdditionalData()
        }
    }

    /**
     * An empty list swaps in the placeholder from providePlaceHolder.
     */
    override fun showActions(actions: List<PromotionListItem>) {
        promotionsAdapter.insertData(actions)
        showPlaceholder(actions.isEmpty())
    }

    override fun setRulesText(text: String) {
        promotionRules = text
    }

    override fun setArchiveAvailable(available: Boolean) {
        archiveButtonAvailable = available
    }

    /**
     * Scrolls to the last adapter position; with 6 items, for example, it goes to position 5. The
     * check skips an empty adapter, where the position would be -1.
     */
    override fun scrollToAboutBlock() {
        val promoCount = promotionsAdapter.itemCount
        if (promoCount > 0) requireView().findViewById<RecyclerView>(R.id.promotions_rv)
            .scrollToPosition(promoCount - 1)
    }

    /**
     * Header factory for the adapter; its holders open the archive through navigateToArchive.
     */
    inner class HeaderOfTableView(val isArchive: Boolean) : HeaderAndBottomAdapter.HeaderFabric {
        override fun buildViewHolder(parent: ViewGroup): AbstractViewHolder<HeaderAndBottomAdapter.ListHeader> {
            return HeaderViewHolder(parent, isArchive) { navigateToArchive() }
        }

        inner class HeaderViewHolder(parent: ViewGroup, val isArchive: Boolean, val onSecondaryClicked: () -> Unit) : AbstractViewHolder<HeaderAndBottomAdapter.ListHeader>(parent, R.layout.view_promotions_header) {

            /**
             * The texts and the archive link's visibility are set once, when the holder is
             * created, using the value of archiveButtonAvailable at that moment.
             */
            init {
                initHeader(isArchive) { onSecondaryClicked?.invoke() }
            }

            override fun onBindViewHolder(item: HeaderAndBottomAdapter.ListHeader) {
                super.onBindViewHolder(item)
            }

            private fun initHeader(isArchive: Boolean, onSecondaryClicked: (() -> Unit)? = null) {
                if (!isArchive) {
                    itemView.findViewById<TextView>(R.id.promotions_header_main_text).text = getString(R.string.promotions)
                    itemView.findViewById<TextView>(R.id.promotions_header_additional_text).text = getString(R.string.promotions_archive)
                } else {
                    itemView.findViewById<TextView>(R.id.promotions_header_main_text).text = getString(R.string.promotions_archive)
                    itemView.findViewById<TextView>(R.id.promotions_header_additional_text).text = ""
                }
                itemView.findViewById<TextView>(R.id.promotions_header_additional_text).visibleOrGone(archiveButtonAvailable)
                itemView.findViewById<TextView>(R.id.promotions_header_additional_text).onClick { onSecondaryClicked?.invoke() }
            }
        }
    }

    /**
     * Bottom factory; its holder displays promotionRules.
     */
    inner class BottomOfTableView(val isArchive: Boolean) : HeaderAndBottomAdapter.HeaderFabric {
        override fun buildViewHolder(parent: ViewGroup): AbstractViewHolder<HeaderAndBottomAdapter.ListHeader> {
            return BottomOfTableViewHolder(parent)
        }

        inner class BottomOfTableViewHolder(parent: ViewGroup) : AbstractViewHolder<HeaderAndBottomAdapter.ListHeader>(parent, R.layout.item_promotion_code_additional_info) {

            /**
             * The rules are re-read on each bind, so calling notifyBottomIsChanged after setting a
             * new promotionRules shows the new text; null is shown as an empty string.
             */
            override fun onBindViewHolder(item: HeaderAndBottomAdapter.ListHeader) {
                super.onBindViewHolder(item)
                SpannableTextUtils.setTextViewHTML(itemView.findViewById<TextView>(R.id.promotion_rules_tv), promotionRules ?: "", false)
            }
        }
    }
}
