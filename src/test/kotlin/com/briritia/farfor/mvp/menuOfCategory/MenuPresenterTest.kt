/*
 * Tests MenuPresenter's filter selection. Choosing a filter marks it selected and hides the
 * filters that no remaining dish carries. A choice that would leave no dish is taken back, and
 * choosing the same filter again clears it so every filter shows. The component fake answers only
 * provideMetricRepository.
 */
package com.briritia.farfor.mvp.menuOfCategory

import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.Category
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.FilterModel
import com.briritia.farfor.mvp.menuOfCategory.viewModels.FilterViewModel
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.terrakok.cicerone.Router

@RunWith(RobolectricTestRunner::class)
class MenuPresenterTest {

    /** An implementation of T whose methods answer by name from answers (null otherwise). */
    private inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T = answers.toMap().let { map ->
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> map[method.name] } as T
    }

    /**
     * Each filter string becomes a FilterModel that uses it for both of its first two fields.
     */
    private fun dish(id: Int, vararg filters: String) = DishModel(id, "dish $id", "", "", "", null, false,
        filters.map { FilterModel(it, it, null, null, null, null, asHighlight = false) }, null, null, false, null, null, null,
        "category", "dish-$id", false, null, null, null)

    @Test
    fun aFilterKeepsOnlyDishesCarryingAllChosenFiltersAndOneThatLeavesNoneIsUndone() {
        DaggerUtils.appComponent = fake("provideMetricRepository" to fake<YandexMetricaHelper>())
        val presenter = MenuPresenter(Category(1), Router())
        val spicy = FilterViewModel("spicy", "Spicy")
        val veggie = FilterViewModel("veggie", "Veggie")
        val fish = FilterViewModel("fish", "Fish")
        presenter.categoryFilters = listOf(spicy, veggie, fish)
        // Dish 1 carries spicy and fish, and dish 2 carries spicy and veggie.
        presenter.loadedMenu = listOf(dish(1, "spicy", "fish"), dish(2, "spicy", "veggie"))

        presenter.onFilterSelected(veggie)
        assertTrue(veggie.selected)
        // only dish 2 is left: its filters stay offered, fish is hidden
        assertEquals(listOf(true, true, false), listOf(spicy, veggie, fish).map { it.visible })

        // no dish is both veggie and fish: the choice is taken back
        presenter.onFilterSelected(fish)
        assertFalse(fish.selected)
        assertTrue(veggie.selected)

        // Choosing veggie again deselects it, and with no filter chosen both dishes count, so all
        // three filters are visible.
        presenter.onFilterSelected(veggie)
        assertEquals(listOf(true, true, true), listOf(spicy, veggie, fish).map { it.visible })
    }
}
