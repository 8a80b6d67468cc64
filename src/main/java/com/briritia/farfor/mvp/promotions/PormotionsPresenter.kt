/*
 * Loads the promotions for one tab, either archived or current, and shows them in the view. On
 * first attach, and on each loadNew call, a PromotionsLoader fetches promotions through the
 * interactor in the background. It keeps only visible ones, splits them by archive flag and turns
 * each into a list item. onResult stores the list for this presenter's tab and the rules text, and
 * their setters pass each value on to the view state. Progress and error display go through
 * loadingProcess and showProgressBar.
 */
package com.briritia.farfor.mvp.promotions

import pelmetia.errors.showMessage
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.promotion.PromotionModel
import com.briritia.farfor.mvp.promotions.model.PromotionListItem
import com.briritia.farfor.utils.AsyncLoader
import com.briritia.farfor.utils.appLink.screens.SalesLink
import com.briritia.farfor.utils.stringProvider.StringProvider
import me.pelmetia.extension.awaitOrThrowException

@InjectViewState
class PormotionsPresenter(val isArchive: Boolean, val link: SalesLink? = null) : MvpPresenter<PromotionsView>() {
    val interactor: PromotionsInteractor = PromotionsInteractor()
    val stringPrivider: StringProvider = DaggerUtils.appComponent.stringProvider()
    private var items: List<PromotionListItem> = ArrayList()
    /**
     * Assigning items also shows them, so every loaded result reaches the view without a separate
     * call.
     */
    private set(value) {
        field = value
        viewState.showActions(value)
    }
    /**
     * Set once the "sales-about" scroll has happened, so later reloads keep the user's position.
     */
    private var scrolledToBlock = false
    private var rulesInfo = ""
    private set(value) {
        field = value
        viewState.setRulesText(value)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadNew(true)
    }

    fun loadNew(showProgresBar: Boolean) {
        PromotionsLoader(showProgresBar).load(Unit)
    }

    class PromotionsResult(val availablePromotions: List<PromotionListItem>,
                           val archivePromotions: List<PromotionListItem>,
                           val rules: String?)

    /**
     * Keeps models whose visible is true and whose archive equals the flag; for example, a visible
     * archived model passes only when isArchive is true.
     */
    private fun filterResult(promotionModel: List<PromotionModel>, isArchive: Boolean): List<PromotionModel> {
        return promotionModel
                .filter { it.visible }
                        .filter{it.archive == isArchive}
    }

    inner class PromotionsLoader(val withProgress: Boolean) : AsyncLoader<Unit, PromotionsResult>() {

        override suspend fun doAsync(arg: Unit): PromotionsResult {
            val promoResult = interactor.getPromotions().awaitOrThrowException()
            val availablePromotions = filterResult(promoResult.promotions, false)
                    .map { buildListItem(it) }

            val archivePromotions = filterResult(promoResult.promotions, true)
                    .map { buildListItem(it) }

            return PromotionsResult(availablePromotions, archivePromotions, promoResult.additionalInfo)
        }

        override fun onResult(result: PromotionsResult) {
            // Both lists are built on every load, but only the one matching isArchive is shown.
            // The archive list is still needed below to tell the view whether any archive exists.
            items = if(isArchive) result.archivePromotions else result.availablePromotions
            // A null rules value becomes an empty string, which the setter still sends to the
            // view.
            rulesInfo = result.rules ?: ""
            viewState.setArchiveAvailable(result.archivePromotions.isNotEmpty())
            if (!scrolledToBlock) {
                if (link?.anchor == "sales-about") {
                    viewState.scrollToAboutBlock()
                    scrolledToBlock = true
                }
            }
        }

        override fun onError(exception: Exception) {
            viewState.showMessage(exception) { message, showDialog ->
                if (showDialog) {
                    // The first button retries with the progress bar and the second just shows the
                    // content again.
                    viewState.showDialogMessageWithButtons(message, { loadNew(true) }, { viewState.showContent() })
                }
            }
        }

        override fun loadingProcess(isLoading: Boolean, exception: Exception?) {
            // The bar shows only while loading and only for loads that asked for it, so reload()
            // refreshes without a progress bar.
            showProgressBar(isLoading && withProgress, exception != null)
        }
    }

    private fun showProgressBar(show: Boolean, errorCaused: Boolean) {
        if (show) {
            viewState.showProgressBar()
        } else {
            viewState.stopLoading()
            // After an error the content is not shown, which leaves the screen to what onError
            // displayed.
            if (!errorCaused) viewState.showContent()
        }
    }

    private fun buildListItem(model: PromotionModel): PromotionListItem {
        return PromotionListItem(model.slug,
                model.image,
                model.shortDescription,
                model.buildDateString(stringPrivider),
                model.codes, model.archive)
    }

    fun reload() {
        loadNew(false)
    }

    fun onScreenShowed() {
        interactor.metric.promotionsPageOpen()
    }

    fun clearSelection() {
        // Clears the code selection on every shown item, touching only those that are currently
        // selected.
        items.forEach { if (it.promotionCodeSelected) it.promotionCodeSelected = false }
    }


}
