/*
 * Tests how OrderDetilPresenter reacts to orders in four statuses by passing OrderDetails straight
 * to onDataLoaded and recording each view call in shown. The view proxy is attached through the
 * presenter's Moxy view state, so calls reach it from there. Timers are driven by advancing the
 * main looper's clock in waitFor, which then polls for up to 10 seconds of real time until the
 * expected call appears. City info is saved first, and it supplies the phone number that is shown
 * later.
 */
package com.briritia.farfor.mvp.orderDetail

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.arellomobile.mvp.viewstate.MvpViewState
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.CityTechInfo
import com.briritia.farfor.models.CurrencyDetails
import com.briritia.farfor.models.Payment.PaymentMethodId
import com.briritia.farfor.models.delivery.DeliveryType
import com.briritia.farfor.models.order.orderDetail.BonusDetailedModel
import com.briritia.farfor.models.order.orderDetail.Delivery
import com.briritia.farfor.models.order.orderDetail.Order
import com.briritia.farfor.models.order.orderDetail.OrderDetailModel
import com.briritia.farfor.models.order.orderDetail.Status
import com.briritia.farfor.models.order.orderDetail.StatusEnum
import com.briritia.farfor.models.order.orderDetail.Time
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.farfor.R
import ru.terrakok.cicerone.Router
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OrderDetilPresenterTest {

    private val shown = mutableListOf<Pair<String, Any?>>()

    /**
     * Only the status and Time's two countdowns vary between orders, and the same Status is also
     * passed as the current one.
     */
    private fun order(status: StatusEnum, leftUntilCallback: Int? = null, leftUntilDelivery: Int? = null): OrderDetailInteractor.OrderDetails {
        val current = Status(null, null, null, "label", status, "12:00", "title")
        val model = OrderDetailModel(null, BonusDetailedModel(null, null),
            Delivery("Main street 1", null, false, 60, 0, DeliveryType.DELIVERY, "today"), null, null,
            Order(100f, "Ann", 0f, PaymentMethodId.CASH, "cash", 1, "+79001234567", 0, status, "label", 100f),
            "", listOf(current), Time(leftUntilCallback, leftUntilDelivery, null))
        return OrderDetailInteractor.OrderDetails(model, emptyList(), emptyList(), emptyList(), emptyList(), null, null, null, current, "today")
    }

    /** What the screen was last told for each of the given view calls. */
    private fun last(name: String) = shown.last { it.first == name }.second

    /**
     * idleFor moves the main looper's clock ahead and runs the delayed tasks that fall due. The
     * loop then keeps draining until the named call appears or 10 real seconds pass. On timeout it
     * returns silently, and the next last() throws.
     */
    private fun waitFor(name: String, seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        val end = System.currentTimeMillis() + 10_000
        while (shown.none { it.first == name } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    @Test
    fun eachStatusSetsItsButtonsAndTimers() {
        // Builds the app's real components on the Robolectric application before any repository is
        // used.
        DaggerUtils.buildComponents(RuntimeEnvironment.getApplication())
        // The second field is the phone number the screen is expected to offer once the call-back
        // time runs out.
        DaggerUtils.appComponent.providePreferencesRepository().saveCityInfo(CityTechInfo("RUB", "+7 800 100-20-30", "SMS_FIRST",
            CurrencyDetails(false, "₽", "RUB"), "7", zaldara = null))
        val presenter = OrderDetilPresenter(Router(), 5, false)
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OrderDetailView::class.java)) { proxy, m, args ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args!![0]
                else -> { shown.add(m.name to args?.firstOrNull()); null }
            }
        } as OrderDetailView
        // The view state's declared type does not carry OrderDetailView, so the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        (presenter.viewState as MvpViewState<OrderDetailView>).attachView(view)

        // a new order may be canceled; when the call-back time runs out, the restaurant's phone is offered
        presenter.onDataLoaded(order(StatusEnum.NEW, leftUntilCallback = 90))
        // A 90-second call-back countdown shows as 01:30, that is 1 minute and 30 seconds.
        assertEquals(listOf(true, "01:30"), listOf(last("showCancelButton"), last("setTimerText")))
        // Advancing 91 seconds goes one second past the 90-second countdown.
        waitFor("showMenagerNotCalledMessage", 91)
        assertEquals("+7 800 100-20-30", last("showMenagerNotCalledMessage"))

        // an accepted order asks whether it came once its delivery time is over
        presenter.onDataLoaded(order(StatusEnum.KITCHEN, leftUntilDelivery = 60))
        assertEquals(false, last("showCancelButton"))
        // Advancing 61 seconds goes one second past the 60-second delivery countdown.
        waitFor("showMessageDialogStyled", 61)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.have_your_order_delivered),
            last("showMessageDialogStyled"))

        presenter.onDataLoaded(order(StatusEnum.COPLENTED))
        // A completed order offers the repeat button and the review prompt.
        assertEquals(listOf(OrderDetailView.TimerOrRepeatButton.REPEAT, true), listOf(last("showTimerOrRepeatButton"), last("showWriteOrderReview")))
        presenter.onDataLoaded(order(StatusEnum.REJECTED))
        assertEquals(OrderDetailView.TimerOrRepeatButton.HIDE_ALL, last("showTimerOrRepeatButton"))
        // Across all four statuses of this cash order, the online-payment button is never shown.
        assertTrue(shown.none { it.first == "showPayOnlineButton" && it.second == true })
    }
}
