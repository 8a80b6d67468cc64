/*
 * Loads the user's promotional codes and shows them as a list that can be copied and highlighted.
 * The interactor fetch runs in getDataToAwait, and the base presenter hands the result to
 * onDataLoaded. Each model is then converted to a list item on the IO dispatcher, and the source
 * model is stored in the item's tags. Assigning promotionalCodesViewModel re-renders the view
 * through its setter. Clicking an item reads its model back from the tag, marks that item as
 * recently copied and copies the code; when the bottom message disappears, the mark is cleared.
 */
package com.briritia.farfor.mvp.myPromotionalCodes

import com.arellomobile.mvp.InjectViewState
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.promotional.PromotionalCodeModel
import com.briritia.farfor.models.promotional.PromotionalCodeType
import com.briritia.farfor.mvp.DataProviderPresenter
import com.briritia.farfor.mvp.myPromotionalCodes.model.PromotionalCodeListItem
import com.briritia.farfor.utils.DateTimeParser
import com.briritia.farfor.utils.stringProvider.StringProvider
import com.github.kittinunf.result.Result
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import me.pelmetia.extension.launchUI
import ru.farfor.R

@InjectViewState
class MyPromotionalCodesPresenter : DataProviderPresenter<List<PromotionalCodeModel>, PromotionalCodesView>() {
    init {
        DaggerUtils.getAppComponent().inject(this)
    }

    /**
     * Key under which each list item keeps its source PromotionalCodeModel; both the click handler
     * and the highlight loop read it back.
     */
    val PROMOTIONAL_CODE_MODEL_TAG: Int = 1

    private var promotionalCodes: List<PromotionalCodeModel>?                          = null
    /**
     * Every assignment re-renders the list, but changing recentlyCopied on items inside it does
     * not, so those paths must call updateList themselves.
     */
    private var promotionalCodesViewModel: List<PromotionalCodeListItem>? = null
        set(value) {
            field = value
            updateList()
        }

    @Inject lateinit var stringProvider: StringProvider
    @Inject lateinit var interactor: MyPromotionalCodesInteractor

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Only the first attach shows progress; refresh reloads without it.
        reload(true)
    }

    private fun reload(showProgress: Boolean) {
        loadData(showProgress)
    }

    fun refresh() {
        reload(false)
    }

    override fun onDataLoaded(data: List<PromotionalCodeModel>) {
        setPromotionalCodes(data)
    }

    private fun setPromotionalCodes(data: List<PromotionalCodeModel>) {
        // Mapping runs on IO through withContext; the fields are assigned afterwards in the
        // launchUI context, so the setter's view calls happen there.
        launchUI {
            val list = mapToViewModels(data)

            promotionalCodes = data
            promotionalCodesViewModel = list
        }
    }

    private suspend fun mapToViewModels(promotionalCodeModel: List<PromotionalCodeModel>): List<PromotionalCodeListItem>
            = withContext(Dispatchers.IO) {
        promotionalCodeModel.map { convertToListItem(it) }
    }

    private fun convertToListItem(item: PromotionalCodeModel)
            = with(item) {
        fun buildValidDate(): String {
            val dateTemplate = stringProvider.getString(R.string.promotional_code_valid_date)
            val dateFrom = DateTimeParser.onlyDateFormat.format(this.dateFrom.convertToDate())
            val dateTo = DateTimeParser.onlyDateFormat.format(this.dateTo.convertToDate())

            return String.format(dateTemplate, dateFrom, dateTo)
        }

        fun buildValidDateOrError(): String {
            // For an inactive code, the model's error text replaces the date range, and the dates
            // are used when error is null.
            return when ( this.active ) {
                true -> buildValidDate()
                else -> error ?: buildValidDate()
            }
        }

        // Only GIFT gets the gift images; every other type falls back to the smile images.
        fun getImage(type: PromotionalCodeType, isActive: Boolean): Int {
            if (type == PromotionalCodeType.GIFT) {
                return when (isActive) {
                    true -> R.drawable.image_gift
                    false -> R.drawable.image_gift_not_valid
                }
            } else {
                return when (isActive) {
                    true -> R.drawable.image_smile
                    false -> R.drawable.image_smile_not_valid
                }
            }
        }

        fun buildConditionString(item: PromotionalCodeModel): String? {
            val price = item.minPrice
            // A minimum price of null or below 0.1, e.g. 0.05, yields no condition line.
            if (price != null && price >= 0.1f) {
                val template = stringProvider.getString(R.string.promotion_code_conditions_template)
                val priceText = interactor.stringifyPrice(price)

                return String.format(template, priceText)
            }
            return null
        }


        // Every item gets id 0, and a null title becomes an empty string.
        val viewItem = PromotionalCodeListItem(
                0,
                this.title ?: "",
                this.code,
                buildConditionString(this),
                buildValidDateOrError(),
                getImage(this.type, this.active),
                this.active
        )

        viewItem.tags[PROMOTIONAL_CODE_MODEL_TAG] = item

        return@with viewItem
    }

    fun onPromotionCodeWasCopiedToClipboard() {
        viewState.showBottomMessage(stringProvider.getString(R.string.promocode_was_copied))
    }

    fun onPromotionCodeClicked(code: PromotionalCodeListItem) {
        // Items without a model tag, or with a tag of another type, are ignored silently.
        val tag = code.tags[PROMOTIONAL_CODE_MODEL_TAG] ?:return
        val promoCodeModel = tag as? PromotionalCodeModel ?:return

        copyPromotionCodeToClipboard(promoCodeModel)
    }

    private fun copyPromotionCodeToClipboard(codeModel: PromotionalCodeModel) {
        // A model with a null code neither changes highlighting nor copies anything.
        val rawCode = codeModel.code ?: return
        promotionalCodesViewModel?.forEach {
            val tag = it.tags[PROMOTIONAL_CODE_MODEL_TAG]
            // Matching uses equals, so the clicked item is marked and every previously marked item
            // is reset.
            it.recentlyCopied = codeModel == tag
        }

        updateList()

        viewState.copyToClipboard(rawCode)
    }

    private fun updateList() {
        // A null list is shown as empty, and the placeholder then appears.
        val data = promotionalCodesViewModel ?: emptyList()
        viewState.insertData(data)
        viewState.showPlaceholder(data.isEmpty())
    }

    fun onSeePromotionCodeProgrammButtonClicked() {
        viewState.showAboutPromotionalCodesDialog()
    }

    fun onBottomMessageDisappear() {
        clearAllPromotionCodesHiglighdings()
    }

    private fun clearAllPromotionCodesHiglighdings() {
        promotionalCodesViewModel?.forEach { it.recentlyCopied = false }
        updateList()
    }

    override fun getDataToAwait(): Deferred<Result<List<PromotionalCodeModel>, Exception>> {
        // Result.of turns an exception thrown by the interactor into a failure result instead of
        // letting it escape the async block.
        return GlobalScope.async { Result.of<List<PromotionalCodeModel>, Exception> { interactor.getPromotionalCodes() } }
    }
}
