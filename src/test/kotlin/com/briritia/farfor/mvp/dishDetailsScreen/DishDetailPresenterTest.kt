/*
 * Tests which variants DishDetailPresenter shows. A drink shows only its chosen volume and offers
 * every volume for selection, while a non-drink shows all variants and an empty volume list. The
 * app component is replaced by a fake that answers three providers with empty fakes. The recording
 * view proxy feeds last, which reads the newest argument of a named view call.
 */
package com.briritia.farfor.mvp.dishDetailsScreen

import com.briritia.farfor.data.carrot.CarrotHelper
import com.briritia.farfor.data.minbox.minboxUtils.IMinBox
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.ModificationModel
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DishDetailPresenterTest {

    /**
     * Each method answers by name from the given pairs, ignoring its arguments, and returns null
     * for any name not listed.
     */
    private inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T = answers.toMap().let { map ->
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> map[method.name] } as T
    }

    private val calls = mutableListOf<Pair<String, Any?>>()
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DishDetailView::class.java)) { proxy, m, args ->
        // Moxy keeps attached views in a set: the view needs an identity
        when (m.name) { "hashCode" -> System.identityHashCode(proxy); "equals" -> proxy === args[0]; else -> { calls.add(m.name to args?.firstOrNull()); null } }
    } as DishDetailView

    /**
     * The price is 100f times the id, so the two variants below cost 100 and 200.
     */
    private fun variant(id: Int, name: String) = ModificationModel(id, name, "300", "", 100f * id, null, image = null, description = null, categoryId = null)

    private fun dish(isDrink: Boolean, vararg variants: ModificationModel) = DishModel(1, "dish", "", "", "", ArrayList(variants.toList()),
        isDrink, emptyList(), null, null, false, null, null, null, "category", "dish", false, null, null, null)

    /**
     * Throws NoSuchElementException if the named call never happened.
     */
    private fun last(name: String) = calls.last { it.first == name }.second

    @Test
    fun aDrinkShowsOnlyTheChosenVolumeWhileADishShowsAllItsVariants() {
        DaggerUtils.appComponent = fake(
            "provideMetricRepository" to fake<YandexMetricaHelper>(),
            "minBox" to fake<IMinBox>(),
            "provideCarrotHelper" to fake<CarrotHelper>()
        )
        val small = variant(1, "0.5 l")
        val big = variant(2, "1 l")

        val drink = DishDetailPresenter(dish(true, small, big)).also { it.attachView(view) }
        assertEquals(listOf(small), last("showVariants"))
        assertEquals(listOf(small, big), last("showDrinkVolumeSelection"))
        // After selecting 2, the id of big, the shown variant becomes big alone.
        drink.onDrinkSelected(2)
        assertEquals(listOf(big), last("showVariants"))

        // The same view is reused, so clearing keeps the second presenter's calls apart from the
        // first's.
        calls.clear()
        DishDetailPresenter(dish(false, small, big)).attachView(view)
        assertEquals(listOf(small, big), last("showVariants"))
        // A non-drink is still told about volume selection, but with an empty list.
        assertEquals(emptyList<ModificationModel>(), last("showDrinkVolumeSelection"))
    }
}
