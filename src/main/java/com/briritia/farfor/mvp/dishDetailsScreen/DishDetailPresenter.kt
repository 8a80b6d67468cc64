/*
 * Shows one dish on a details screen, either from a DishModel passed to the constructor or by
 * fetching it with the category and product slugs of an OpenDishCommand. On first attach it calls
 * show() directly or calls load(), which stores the fetched model and then calls show(). show()
 * reports the view and sends details, components and either drink volumes or variants to the view
 * state. For drinks, the chosen modification is kept in currentDrinkModification, and its setter
 * pushes it as the only shown variant. onDrinkSelected changes that choice, and onBuy adds a
 * modification to the basket.
 */
package com.briritia.farfor.mvp.dishDetailsScreen

import pelmetia.errors.ErrorCause
import pelmetia.errors.showMessage

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.common.pelmetia.extension.showMessageDialog
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.fragments.showInformationInfoDialog
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.FilterModel
import com.briritia.farfor.models.ModificationModel
import com.briritia.farfor.utils.appLink.screens.OpenDishCommand
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.github.kittinunf.result.Result
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import me.pelmetia.extension.launchUI
import ru.farfor.R

@InjectViewState
class DishDetailPresenter : MvpPresenter<DishDetailView> {

    /**
     * For drinks, assigning this also replaces the view's variant list with just this
     * modification, or with an empty list when null. For other dishes it only stores the value.
     */
    var currentDrinkModification: ModificationModel? = null
        set(value) {
            field = value
            if (dishModel?.isDrink == true) {
                if (value != null) viewState.showVariants(listOf(value))
                else  viewState.showVariants(emptyList())
            }
        }
    // Only the first assigned dish id is reported as a view
    private var dishId: Int? = null
        set(value) {
            if (field == null && value != null) mindBox.viewDish(value)
            field = value
        }

    val interactor = DishDetailInteractor()

    val stringProvider = DaggerUtils.appComponent.stringProvider()
    val mindBox = DaggerUtils.appComponent.minBox()
    val carrot = DaggerUtils.appComponent.provideCarrotHelper()

    var dishModel: DishModel? = null
    var dishCommand: OpenDishCommand? = null

    constructor()
    constructor(dishModel: DishModel) : this() {
        this.dishModel = dishModel
    }

    constructor(dishCommand: OpenDishCommand) : this() {
        this.dishCommand = dishCommand
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (dishModel != null) {
            show()
        } else {
            load()
        }
    }

    fun load() {
        val categorySlug = dishCommand?.category
        val productSlug = dishCommand?.dishSlug

        // If either slug is missing, nothing is requested and the progress bar is never shown.
        if (categorySlug != null && productSlug != null) {
            load(categorySlug, productSlug) {
                dishModel = it
                show()
            }
        }
    }

    private fun load(categorySlug: String, productSlug: String, onComplete: (DishModel) -> Unit) {
        viewState.showProgressBar()
        launchUI {
            // Any Exception thrown by getDish becomes a Result.Failure instead of escaping the UI
            // coroutine.
            val result = GlobalScope.async { Result.of<_, Exception> { interactor.getDish(categorySlug, productSlug) } }.await()
            when (result) {
                is Result.Success -> onComplete.invoke(result.value)
                is Result.Failure -> when (result.error) {
                    is ErrorCause -> viewState.showInformationInfoDialog(stringProvider.getString(R.string.appologize_title), stringProvider.getString(R.string.product_not_awailable)) {
                        viewState.exit()
                    }
                    else -> viewState.showMessage(result.error) { message, retryAllowed ->
                        if (retryAllowed)
                            viewState.showMessageDialog(message) { load() }
                    }
                }
            }
        }.invokeOnCompletion {
            // This runs when the coroutine finishes, after failures as well as success, so the
            // progress bar from showProgressBar is replaced by content.
            viewState.showContent()
        }
    }

    fun onTagClicked(tag: FilterModel) {
        if (dishModel != null) {
            // The dish's open state is flipped and then copied into every tag's flag, so all tags
            // open or close together.
            dishModel!!.tagOpened = !dishModel!!.tagOpened
            dishModel!!.getTags().forEach {
                it.tagFlag.obj = dishModel!!.tagOpened
            }
        }
    }


    private fun show() {
        dishModel?.let { it ->
            dishId = it.id
            interactor.metric.itemPageOpened(it.name, it.id)
            carrot.productViewed(it)
            viewState.showDetails(it)
            // Volume selection is cleared first and filled again below only for drinks with more
            // than one modification. A drink with one modification gets no selector, but that
            // modification still shows as its variant.
            viewState.showDrinkVolumeSelection(emptyList())
            val components = it.components ?: emptyList()
            viewState.showComponents(components)
            if (it.isDrink) {
                val mods = it.modifications
                // dishModel is already set at this point, so the setter sees isDrink and shows
                // this first modification as the single variant.
                currentDrinkModification = mods?.firstOrNull()
                val volumes = mods ?: emptyList()
                if (volumes.size > 1) viewState.showDrinkVolumeSelection(volumes) else viewState.showDrinkVolumeSelection(emptyList())
            } else {
                val variants = it.modifications ?: emptyList()
                viewState.showVariants(variants)
            }
        }
    }

    fun onBuy(modificationModel: ModificationModel) {
        launchUI {
            val response = interactor.addProduct(modificationModel.id)
            when (val result = response.await()) {
                is Result.Success -> {
                    viewState.showBottomMessage(stringProvider.getString(R.string.dish_added_to_basket))
                }
                is Result.Failure -> {
                    viewState.showMessage(result.error)
                }
            }
        }
        // The addToBasket metric is sent whether or not the add request succeeds.
        dishModel?.let {
            interactor.metric.addToBasket(it.name, ApplicationScreen.PRODUCT)
        }
    }

    fun onDrinkSelected(id: Int) {
        dishModel?.let { dish ->
            currentDrinkModification = dish.modifications?.findLast { it.id == id }
        }
    }
}
