/*
 * Checks that the wok builder presenter looks up a composition only once base, filling and sauce
 * are all chosen, and reports a missing combination. Builder data is put straight into a private
 * field, the presenter's view is a recording proxy, and the selections are set through the
 * presenter's observable fields. The test then reads the latest value each view method received.
 */
package com.briritia.farfor.mvp.wok

import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.di.app.AppComponent
import com.briritia.farfor.mvp.wok.model.CategoriesSet
import com.briritia.farfor.mvp.wok.model.CombinationId
import com.briritia.farfor.mvp.wok.model.CompositionInfo
import com.briritia.farfor.mvp.wok.model.WokIngredinet
import com.briritia.farfor.mvp.wok.model.WokIngredinetCategory
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WokBuilderPresenterTest {

    /**
     * Each view call as method name and first argument, in call order.
     */
    private val calls = mutableListOf<Pair<String, Any?>>()
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WokBuilderView::class.java)) { proxy, m, args ->
        // Moxy keeps attached views in a set: the view needs an identity
        when (m.name) { "hashCode" -> System.identityHashCode(proxy); "equals" -> proxy === args[0]; else -> { calls.add(m.name to args?.firstOrNull()); null } }
    } as WokBuilderView

    /**
     * The latest argument given to the named view method; it throws if that method was never
     * called.
     */
    private fun last(name: String) = calls.last { it.first == name }.second

    /**
     * Only the id matters for the lookup; the other values are filler.
     */
    private fun ingredient(id: Int) = WokIngredinet(id, "ingredient $id", "50", null, null)

    @Test
    fun theThreeChoicesFindTheirWokAndAMissingCombinationShowsTheError() {
        // An app component whose every method returns null, so nothing real comes from dependency
        // injection.
        DaggerUtils.appComponent = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppComponent::class.java)) { _, _, _ -> null } as AppComponent
        val noodles = ingredient(1)
        val rice = ingredient(2)
        val chicken = ingredient(3)
        val teriyaki = ingredient(4)
        // The combination's ids 1, 3 and 4 are noodles, chicken and teriyaki, the one triple the
        // map holds, keyed by composition id 77.
        val chickenNoodles = CompositionInfo(77, CombinationId(1, 3, 4), "Noodles, chicken, teriyaki", "350", "300 g", nutritionalValues = null)

        // Setting the loaded data by reflection stands in for the server fetch, so it must happen
        // before attachView.
        val presenter = WokBuilderPresenter()
        // the loaded builder data (normally read from the server on first attach)
        WokBuilderPresenter::class.java.getDeclaredField("wokBuilderResponse").apply { isAccessible = true }.set(presenter, CategoriesSet(
            WokIngredinetCategory(0, "Base", listOf(noodles, rice), null),
            WokIngredinetCategory(1, "Filling", listOf(chicken), null),
            WokIngredinetCategory(2, "Sauce", listOf(teriyaki), null),
            hashMapOf(chickenNoodles.id to chickenNoodles)))
        // Attaching passes the view to the presenter, which then reports through it.
        presenter.attachView(view)

        presenter.selectedFoundation.value = noodles
        presenter.selectedFilling.value = chicken
        // With the sauce still unset the composition is null.
        assertNull(last("setCompositionInfo"))
        presenter.selectedSouse.value = teriyaki
        // All three chosen: the triple (1, 3, 4) finds composition 77 and the error is hidden.
        assertEquals(chickenNoodles, last("setCompositionInfo"))
        assertEquals(false, last("showCombinationNotFoundError"))

        // Switching the base to rice makes the triple (2, 3, 4), which the map lacks: the
        // composition is cleared and the error shown.
        presenter.selectedFoundation.value = rice
        assertNull(last("setCompositionInfo"))
        assertEquals(true, last("showCombinationNotFoundError"))
    }
}
