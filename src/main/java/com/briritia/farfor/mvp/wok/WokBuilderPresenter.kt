/*
 * Drives the wok builder screen: it loads the ingredient categories, keeps the chosen foundation,
 * filling and sauce, and maps that triple to a composition the view shows. onFirstViewAttach fills
 * the view with categories and selects the first ingredient of each group. Every selection change
 * then goes through updateSelectedView and getCompositionInfo, which assign currentComposition,
 * and its setter pushes the result to the view. Quantity buttons change the count locally at once,
 * then send it after a delay through one ChangeQuantityTask per composition, kept in
 * asyckChangeQuantityList.
 */
package com.briritia.farfor.mvp.wok

import androidx.lifecycle.MutableLiveData
import pelmetia.errors.showMessage
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.mvp.wok.model.CategoriesSet
import com.briritia.farfor.mvp.wok.model.CombinationId
import com.briritia.farfor.mvp.wok.model.CompositionInfo
import com.briritia.farfor.mvp.wok.model.WokIngredinet
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import me.pelmetia.extension.launchUI
import java.util.Hashtable

@InjectViewState
class WokBuilderPresenter : MvpPresenter<WokBuilderView>() {


    /**
     * Milliseconds to wait before a quantity change is sent, so quick repeated clicks end in one
     * request.
     */
    private val CHANGE_QUANTITY_DELAY = 1000L
    private val interactor = WokBuilderInteractor()
    /**
     * Assigning here is what redraws the view: every value, null included, goes to
     * setCompositionInfo.
     */
    private var currentComposition: CompositionInfo? = null
        private set(value) {
            field = value
            viewState.setCompositionInfo(value)
        }

    val selectedFoundation = MutableLiveData<WokIngredinet>()
    val selectedFilling = MutableLiveData<WokIngredinet>()
    val selectedSouse = MutableLiveData<WokIngredinet>()
    private var wokBuilderResponse: CategoriesSet? = null

    /**
     * Each missing combination is reported to the interactor at most once for the life of this
     * presenter.
     */
    private var reportedNotFoundCombinations = HashSet<CombinationId>()


    /**
     * Holds the latest task per composition, so the next click can cancel it or wait for it.
     */
    private val asyckChangeQuantityList = Hashtable<CompositionInfo, ChangeQuantityTask>()

    init {
        selectedFoundation.observeForever { updateSelectedView() }
        selectedFilling.observeForever { updateSelectedView() }
        selectedSouse.observeForever { updateSelectedView() }
    }

    private fun updateSelectedView() {
        val list = listOf(
            selectedFoundation.value,
            selectedFilling.value,
            selectedSouse.value
        )

        // Nulls are dropped, so a selection not yet made leaves fewer than three ingredients.
        getCompositionInfo(list.filterNotNull())
    }


    private fun getCompositionInfo(productsIds: List<WokIngredinet>) {

        val response = wokBuilderResponse

        // Example: foundation and filling chosen but sauce still null gives size 2, so the
        // composition is cleared and no error is shown.
        if (productsIds.size == 3 && response != null) {

            // The key is built in foundation, filling, sauce order, the same order as the list
            // above.
            val id =
                CombinationId(productsIds[0].id, productsIds[1].id, productsIds[2].id)

            val item = response.compositions[id]

            if (item == null) {

                if (!reportedNotFoundCombinations.contains(id)) {
                    reportedNotFoundCombinations.add(id)
                    interactor.notifyCombinationNotFound(id)
                }

                viewState.showCombinationNotFoundError(true)
                currentComposition = null
            } else {
                currentComposition = item
                viewState.showCombinationNotFoundError(false)
            }

        } else {
            currentComposition = null
            viewState.showCombinationNotFoundError(false)
        }
    }


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        launchUI {
            viewState.showProgressBar(true)

            try {
                wokBuilderResponse = interactor.getWokBuilderComponentsParsed()
                val response = wokBuilderResponse
                if (response != null) {
                    viewState.setCategories(response)

                    // A null foundation list leaves the selection null; an empty list makes
                    // first() throw, and the catch below shows that as a message.
                    selectedFoundation.value = response.foundation.ingredients?.first()
                    selectedFilling.value = response.filling.ingredients.first()
                    selectedSouse.value = response.souse.ingredients.first()
                }

            } catch (ex: Exception) {
                viewState.showMessage(ex)
            }
        }.invokeOnCompletion {
            viewState.showProgressBar(false)
        }
    }

    private fun moveToSelectedPosition() {
    }


    fun onItemClicked(item: WokIngredinet) {
    }

    fun onAddButtonClicked(composition: CompositionInfo) {

        // Ignores taps while a request for this composition is still running.
        if (composition.isLoading) {
            return
        }

        // Only a composition the server does not yet hold is added here; a null result counts as
        // 0.
        if (composition.serverQuantity == 0) {
            setCompositionLoading(composition, true)
            launchUI {

                try {
                    val result = interactor.addProduct(composition)
                    composition.updateQuantity(result ?: 0)

                    updateCompositionView()
                    viewState.showProductAddedToBasketMessage()
                } catch (ex: Exception) {
                    viewState.showMessage(ex)
                }
            }.invokeOnCompletion {
                setCompositionLoading(composition, false)
            }
        }
    }


    fun onSubQuantityButtonClicked(composition: CompositionInfo) {
        changeQuantity(composition, -1)
    }

    fun onAddQuantityButtonClicked(composition: CompositionInfo) {
        changeQuantity(composition, 1)
    }

    private fun changeQuantity(composition: CompositionInfo, add: Int) {
        // Example: 0 with -1 gives -1 and returns unchanged; 2 with +1 shows 3 at once and
        // schedules a request for 3.
        val newQuantity = composition.currentQuantity + add

        if (newQuantity < 0) return

        composition.currentQuantity = newQuantity
        updateCompositionView()

        val task = ChangeQuantityTask(newQuantity, composition)
        updateCompositionCuantity(task)
    }

    private fun updateCompositionCuantity(compositionTask: ChangeQuantityTask) {

        val oldJob = asyckChangeQuantityList[compositionTask.composition]

        // A request already in flight is not cancelled; the new task waits for it and then sends.
        if (!compositionTask.composition.isLoading) {
            oldJob?.task?.cancel()
        }

        // Waits for the previous task to finish, then for the delay. A newer click cancels this
        // job during that delay, so only the last value is sent. Example: three quick + clicks
        // from 1 create tasks for 2, 3 and 4, and only 4 reaches the server.
        val job = launchUI {

            oldJob?.task?.join()
            delay(CHANGE_QUANTITY_DELAY)
            setCompositionLoading(compositionTask.composition, true)

            try {
                val result = interactor.changeQuantity(
                    compositionTask.composition,
                    compositionTask.newQuantity
                )

                compositionTask.composition.updateQuantity(result ?: 0)
                updateCompositionView()

                // No confirmation is shown when the quantity drops to 0.
                if (compositionTask.newQuantity != 0) {
                    viewState.showProductQuantityWasChanged()
                }
            } catch (ex: Exception) {
                viewState.showMessage(ex)
            }
        }

        // Clears the loading flag however the job ends, cancellation included.
        job.invokeOnCompletion {
            setCompositionLoading(compositionTask.composition, false)
        }

        compositionTask.task = job

        // Stored so the next change to this composition can find this job.
        asyckChangeQuantityList[compositionTask.composition] = compositionTask
    }

    private fun setCompositionLoading(composition: CompositionInfo, loading: Boolean) {
        composition.isLoading = loading

        updateCompositionView()
    }

    private fun updateCompositionView() {
        // Redraws currentComposition, which may not be the composition whose request just changed.
        viewState.setCompositionInfo(currentComposition)
    }

    /**
     * Pairs a target quantity with its composition and the job that sends it.
     */
    class ChangeQuantityTask(
        val newQuantity: Int,
        val composition: CompositionInfo
    ) {
        var task: Job? = null
    }
}
