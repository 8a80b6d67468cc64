/*
 * Drives a half-and-half pizza builder screen: it loads pizza halves and a cache of whole pizzas,
 * tracks a left and a right half, and reports the price of the matching whole pizza to the view.
 * Assigning the halves list rebuilds both selections. Each change, whether manual, random or a
 * shake, recomputes the current whole-pizza selection and then pushes it to the view. Adding to
 * the basket uses the id of that whole pizza. A separate progress helper shows a spinner while
 * loading or while the scroll flag is set.
 */
package com.briritia.farfor.mvp.half_pizza_counstuctor

import pelmetia.errors.showMessage

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.mvp.half_pizza_counstuctor.model.HelvesCache
import com.briritia.farfor.mvp.half_pizza_counstuctor.model.PizzaSelection
import com.briritia.farfor.utils.view.half_pizza_selection_view.HalfPizzaItem

import me.pelmetia.extension.launchUI
import me.pelmetia.extension.showMessage

@InjectViewState
class PizzaBuilderPresenter: MvpPresenter<PizzaBuilderView>() {

    var leftPizza = PizzaSelection(listOf())
        private set

    var rightPizza = PizzaSelection(listOf())
        private set

    /**
     * Null whenever a half is missing or no whole pizza matches the pair; both the price shown and
     * basket adding depend on it.
     */
    private var fullPizzaSelection: CurrentFullPizzaSelection? = null

    /**
     * A null list is treated as empty, and every assignment rebuilds both selections and refreshes
     * the view.
     */
    var helves: List<HalfPizzaItem>? = null
        set(value) {
            field = value
            setupData(value ?: listOf())
        }

    private var fullPizzas: HelvesCache? = null

    private var isShakePhoneDialogShowed = false

    val interactor = PizzaBuilderInteractor()

    private val progressHelper = ShowProgress()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadPizzas()
        interactor.metric.categoryPageOpened(CATEGORY_NAME, CATEGORY_ID)
        interactor.mindBox.viewCategory(CATEGORY_ID)
    }

    fun setLeftPizza(item: HalfPizzaItem?) {
        leftPizza.selected = item
        selectionChanged()
    }

    fun setRightPizza(item: HalfPizzaItem?) {
        rightPizza.selected = item
        selectionChanged()
    }

    fun selectionChanged() {
        updateFullPizzaSelection()
        // The final flag is false here and true only in randomize.
        viewState.updatePizzaSelection(leftPizza, rightPizza, fullPizzaSelection?.price, false)
    }

    fun onRandomButtonClicked() {
        // The shake hint is shown at most once per presenter instance, but every click still
        // randomizes.
        if (!isShakePhoneDialogShowed) {
            viewState.showShakePhonePopup()
            isShakePhoneDialogShowed = true
        }
        randomize()
    }

    fun onShake() {
        randomize()
    }

    private fun randomize() {
        helves?.let { helves ->
            rightPizza.selectedIndex = helves.indices.randomOrNull()
            leftPizza.selectedIndex = helves.indices.randomOrNull()
            updateFullPizzaSelection()
            viewState.updatePizzaSelection(leftPizza, rightPizza, fullPizzaSelection?.price, true)
        }
    }

    private fun updateFullPizzaSelection() {
        fullPizzaSelection = getFullPizzaSelection()
    }

    /**
     * Any missing half, cache, parent id or match returns null, so no price is shown.
     */
    private fun getFullPizzaSelection(): CurrentFullPizzaSelection? {

        val left = leftPizza.selected ?: return null
        val right = rightPizza.selected ?: return null
        val fullPizzas = this.fullPizzas ?: return null

        // Two identical halves resolve through the parent id to a single whole pizza rather than a
        // pair lookup.
        if (left.id == right.id) { // если выбрали одинаковые половинки
            val leftId = left.parentId ?: return null
            val fullPizza = fullPizzas.getFullPizza(leftId)
            return CurrentFullPizzaSelection(fullPizza?.price ?: return null, fullPizza.id)
        }


        val fullPizza = fullPizzas.getFullPizza(left.id, right.id)
        return CurrentFullPizzaSelection(fullPizza?.price ?: return null, fullPizza.id)
    }

    private fun setupData(helves: List<HalfPizzaItem>) {
        leftPizza = buildNewPizzaSelection(helves, leftPizza).apply {
            // With no earlier right half, the defaults are the second item and the second-to-last,
            // for example indices 1 and 3 of five halves.
            if (rightPizza.selected == null) selectedIndex = 1
        }
        rightPizza = buildNewPizzaSelection(helves, rightPizza).apply {
            if (rightPizza.selected == null) selectedIndex = helves.size - 2
        }
        updateFullPizzaSelection()
        viewState.setPizzas(leftPizza, rightPizza)
        viewState.updatePizzaSelection(leftPizza, rightPizza, fullPizzaSelection?.price, false)
    }

    /**
     * Keeps the earlier choice by id in the new list; if that id is gone, the selection becomes
     * null.
     */
    private fun buildNewPizzaSelection(items: List<HalfPizzaItem>, oldPizzaSelection: PizzaSelection?): PizzaSelection {
        val selected = oldPizzaSelection?.selected
        val newSelection = PizzaSelection(items)
        if (selected != null) {
            newSelection.selected = items.find { it.id == selected?.id }
        }
        return newSelection
    }

    fun setIsAwaitScoll(await: Boolean) {
        progressHelper.isAvaitSctoll = await
    }

    private fun loadPizzas() {
        progressHelper.loading = true
        launchUI {
            try {
                val newPizzas = interactor.getHelves()
                val helves = interactor.getHelvesComponents(newPizzas)
                // fullPizzas must be set before helves, because the helves setter immediately
                // computes the full selection from it.
                fullPizzas = newPizzas
                this@PizzaBuilderPresenter.helves = helves
            } catch (e: Exception) {
                viewState.showMessage(e)
            }
        }.invokeOnCompletion { progressHelper.loading = false }
    }

    fun onAddToBasketButtonClicked() {
        // Does nothing when no whole pizza matched the current halves.
        fullPizzaSelection?.let { currentSelection ->
            launchUI {
                try {
                    val fullPizzaId = currentSelection.id
                    interactor.addPizza(fullPizzaId)
                    viewState.showPizzaWasAddedToBasketMessage()
                } catch (e: Exception) {
                    viewState.showMessage(e) { message, _ ->
                        viewState.showMessage(message.toString())
                    }
                }
            }
        }
    }


    inner class ShowProgress() {

        var loading = false
            set(value) {
                field = value
                update()
            }

        var isAvaitSctoll = false
            set(value) {
                field = value
                update()
            }

        private fun update() {
            // The spinner stays visible while either flag is true.
            val show = loading || isAvaitSctoll
            viewState.showProgress(show)
        }
    }

    class CurrentFullPizzaSelection(val price: Float, val id: Int)


    companion object {
        val CATEGORY_NAME = "Пицца из половинок"
        val CATEGORY_ID = 46
    }
}
