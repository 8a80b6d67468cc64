/*
 * Tests two parts of the half-pizza builder: HelvesCache, which finds a whole pizza from its
 * halves, and PizzaBuilderPresenter.onShake, which picks a half at random. pizza() builds a
 * DishModel with one component schema for each half id and a separate detailId. The shake test
 * checks the spread of picks over many runs rather than any single result.
 */
package com.briritia.farfor.mvp.half_pizza_counstuctor

import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.DishComponentSchema
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.HelvesFullPizzasResponse
import com.briritia.farfor.mvp.half_pizza_counstuctor.model.HelvesCache
import com.briritia.farfor.utils.view.half_pizza_selection_view.HalfPizzaItem
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PizzaBuilderPresenterTest {

    /**
     * Each half id becomes a DishComponentSchema that carries the id in two fields; the detailId
     * is passed separately.
     */
    private fun pizza(id: Int, detailId: Int?, vararg halves: Int) = DishModel(id, "pizza $id", "", "", "", null, false, emptyList(), null,
        halves.map { DishComponentSchema("", "", "half $it", null, it, it, null) }, false, null, null, null, "halves", "p-$id", false, null, detailId, 500f)

    @Test
    fun twoHalvesFindTheirPizzaInEitherOrderAndTwoEqualHalvesTheWholeOne() {
        // Pizza 100 is made of halves 1 and 2, and pizza 101 has no halves and detailId 1.
        val cache = HelvesCache(HelvesFullPizzasResponse(false, null, null,
            listOf(pizza(100, null, 1, 2), pizza(101, 1)), null, null))

        assertEquals(100, cache.getFullPizza(1, 2)?.id)
        assertEquals(100, cache.getFullPizza(2, 1)?.id)
        // No pizza has halves 1 and 3, so the lookup gives null.
        assertNull(cache.getFullPizza(1, 3))
        // The one-argument lookup finds 101, the pizza built with detailId 1.
        assertEquals(101, cache.getFullPizza(1)?.id)
    }

    @Test
    fun aShakePicksEveryHalfEquallyOften() {
        // A component whose every call returns null is enough to construct the presenter here.
        DaggerUtils.appComponent = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(com.briritia.farfor.di.app.AppComponent::class.java)) { _, _, _ -> null }
            as com.briritia.farfor.di.app.AppComponent
        val presenter = PizzaBuilderPresenter()
        presenter.helves = listOf(1, 2).map { HalfPizzaItem(it, null, "half $it", "250", null, null, null, it) }

        // 3000 shakes over two halves allow 1200 to 1800 picks of index 0, which is 40% to 60%.
        val shakes = 3000
        var first = 0
        repeat(shakes) {
            presenter.onShake()
            val index = presenter.rightPizza.selectedIndex!!
            assertTrue(index in 0..1)
            if (index == 0) first++
        }
        // one past the end would be clamped onto the last half, which would then come up twice as often
        assertTrue("first half picked $first of $shakes times", first in (shakes * 4 / 10)..(shakes * 6 / 10))
    }
}
