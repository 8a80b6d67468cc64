/*
 * Drives the promotion details screen by loading one promotion by slug through the interactor,
 * storing it and pushing it to the view state. Loading starts on first view attach. A failed
 * download closes the screen, and the stored promotion also supplies the code that is copied to
 * the clipboard.
 */
package com.briritia.farfor.mvp.promoton_details

import com.arellomobile.mvp.InjectViewState
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.promotion.PromotionModel
import com.briritia.farfor.mvp.DataProviderPresenter
import com.github.kittinunf.result.Result
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import me.pelmetia.extension.asyncRWithScope
import me.pelmetia.extension.awaitOrThrowException

@InjectViewState
class PromotionDetailsPresenter(val promotionSlug: String)
    : DataProviderPresenter<PromotionDetailsPresenter.Data, PromotionDetailsView>() {

    @Inject
    lateinit var interactor: PromotionDetailsInteractor

    /**
     * Assigning a non-null promotion shows it at once, on a reload as well; assigning null only
     * clears the stored value.
     */
    private var promotionDetails: PromotionModel? = null
        set(value) {
            field = value
            value?.run(this@PromotionDetailsPresenter::showPromotion)
        }

    init {
        errorCancelable = false
        DaggerUtils.appComponent.inject(this)
    }

    private fun showPromotion(promotionModel: PromotionModel) {
        viewState.showPromotion(promotionModel)
    }

    /**
     * The base handling runs first; the screen then exits, because there is nothing to show
     * without a promotion.
     */
    override fun onDownloadFaild() {
        super.onDownloadFaild()

        viewState.exit()
    }

    override fun onDataLoaded(data: Data) {
        promotionDetails = data.promotion
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        refresh()
    }

    /**
     * Passes true only while no promotion has been stored yet.
     */
    fun refresh() {
        loadData(promotionDetails == null)
    }

    /**
     * If the promotion, its codes or the code is null, nothing is copied.
     */
    fun onPromotionCodeClicked() {
        promotionDetails
            ?.codes
            ?.code
            ?.run(viewState::copyPromotionCodeToClipboard)
    }

    /**
     * The promotion is wrapped in Data, the type that onDataLoaded receives.
     */
    override fun getDataToAwait(): Deferred<Result<Data, Exception>> = asyncRWithScope {
        val promotion = interactor.getPromotionDetails(promotionSlug).awaitOrThrowException()

        return@asyncRWithScope Data(promotion)
    }

    class Data(val promotion: PromotionModel)
}
