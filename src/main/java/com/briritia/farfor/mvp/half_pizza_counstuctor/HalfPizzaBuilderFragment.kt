/*
 * Screen for building a pizza from two halves: two scrolling selection lists, a combined preview,
 * a price-bearing add-to-basket button, a random button and shake-to-randomize. User actions go to
 * PizzaBuilderPresenter: scrolling a half, tapping random or add, or shaking the phone. The
 * presenter calls back through the PizzaBuilderView methods to fill the lists, update the preview
 * and price, and show messages or a popup. The shake listener is built in onViewCreated but is
 * only registered with the accelerometer between onResume and onPause. Delayed callbacks and
 * coroutines check isSafe before touching views, because the fragment may be gone by the time they
 * run.
 */
package com.briritia.farfor.mvp.half_pizza_counstuctor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.common.interfaces.BackButtonListener
import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.mvp.BaseFragment
import com.briritia.farfor.mvp.half_pizza_counstuctor.model.PizzaSelection
import com.briritia.farfor.utils.ShakeDetector
import com.briritia.farfor.utils.dialog.shake_phone_popup.ShakePhonePopup
import com.briritia.farfor.utils.view.half_pizza_selection_view.HalfPizzaItem

import kotlinx.android.synthetic.main.fragment_half_pizza_builder.*
import kotlinx.coroutines.delay

import me.pelmetia.extension.gone
import me.pelmetia.extension.launchUI
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visible

import ru.farfor.R

class HalfPizzaBuilderFragment : BaseFragment(), PizzaBuilderView, BackButtonListener {

    @InjectPresenter
    lateinit var presenter: PizzaBuilderPresenter

    /**
     * Chooses which of the two selection lists and which presenter setter a call targets.
     */
    enum class Part {
        LEFT, RIGHT
    }

    /**
     * Milliseconds the added-to-basket message stays visible before it is hidden.
     */
    val MESSAGE_TIMER = 1500L

    private var mAccelerometer: Sensor? = null
    private var sensorManager: SensorManager? = null
    private var shakeDecorator: ShakeDetector? = null

    /**
     * Last price sent to the button; setTotalPriceAnimated compares against it, so a repeated
     * price does nothing.
     */
    private var currentPrice: Float? = null

    @ProvidePresenter
    fun providePresenter() = PizzaBuilderPresenter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_half_pizza_builder, container, false)
    }

    private fun onRandomPizzaClicked() {
        random()
    }

    private fun random() {
        presenter.onRandomButtonClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each selection change in either list is forwarded to the presenter as that half's
        // choice.
        left_pizza_selection.onSelectionChanged = {
            changeSelection(it, Part.LEFT)
        }
        right_pizza_selection.onSelectionChanged = {
            changeSelection(it, Part.RIGHT)
        }

        random_pizza.onClick { onRandomPizzaClicked() }

        add_to_basket_bt.onClick { presenter.onAddToBasketButtonClicked() }

        val bottomMessageLayout = bottom_message_layout
        val alertMessage = bottomMessageLayout.findViewById<TextView>(R.id.alertMessage)
        alertMessage.text = getString(R.string.pizza_was_added_to_basket)

        titled_application_bar.onCloseButtonClicked = { onCloseButtonClicked() }

        // This only builds the detector; registering it with the sensor happens in onResume.
        initShakeSensor()
    }

    private fun initShakeSensor() {
        // Requires an attached context. getDefaultSensor returns null on devices without an
        // accelerometer, and mAccelerometer then stays null.
        sensorManager = context!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mAccelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        shakeDecorator = ShakeDetector()
        shakeDecorator?.setOnShakeListener(object : ShakeDetector.OnShakeListener {
            override fun onShake(count: Int) {

                handleShakeEvent()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so shake events only arrive while the screen is
        // in the foreground.
        sensorManager?.unregisterListener(shakeDecorator)
    }

    override fun onResume() {
        super.onResume()
        sensorManager?.registerListener(shakeDecorator, mAccelerometer, SensorManager.SENSOR_DELAY_UI)

    }

    private fun handleShakeEvent() {
        presenter.onShake()
    }

    private fun onCloseButtonClicked() {
        closeScreen()
    }

    private fun closeScreen() {
        router?.exit()
    }

    override fun setPizzas(left: PizzaSelection, right: PizzaSelection) {
        setupValues(left, Part.LEFT)
        setupValues(right, Part.RIGHT)
    }

    private fun setupValues(selection: PizzaSelection, part: Part) {
        val view = when (part) {
            Part.LEFT -> left_pizza_selection
            Part.RIGHT -> right_pizza_selection
        }
        view.updatePizzaItems(selection.variants)

        // Scroll to the preselected item once the list is laid out, then report the item it settled on
        presenter.setIsAwaitScoll(true)
        // Two 1-second waits, about 2 s in all: the first lets the new items lay out before
        // scrolling, and the second lets the smooth scroll finish. The await flag set just before
        // stays true for that whole window. A null selectedIndex scrolls to position 0.
        view.postDelayed( {
            if (!isSafe()) return@postDelayed
            view.smoothScrollToPosition(selection.selectedIndex ?: 0)
            view.postDelayed( {
                if (!isSafe()) return@postDelayed
                presenter.setIsAwaitScoll(false)
                // Reports the item the list actually settled on rather than selection.selected, so
                // the presenter's state matches what is on screen.
                changeSelection(view.getCurrentItem(), part)
            }, 1000)

        }, 1000)

    }

    /**
     * Routes a half's chosen item, possibly null, to the matching presenter setter.
     */
    internal fun changeSelection(pizzaItem: HalfPizzaItem?, part: Part) {
        setSelectionPresentet(pizzaItem, part)
    }

    private fun setSelectionPresentet(pizzaItem: HalfPizzaItem?, part: Part) {
        when(part) {
            Part.RIGHT -> presenter.setRightPizza(pizzaItem)
            Part.LEFT -> presenter.setLeftPizza(pizzaItem)
        }
    }

    override fun showProgress(show: Boolean) {
        progressBarView.showProgress(show)
    }

    override fun updatePizzaSelection(
        left: PizzaSelection,
        right: PizzaSelection,
        price: Float?,
        changePosition: Boolean
    ) {
        // A preview half is only replaced when its item differs. The second argument passes
        // whether a half was already shown before this update.
        if (pizza_union_information.leftPizza != left.selected) {
            pizza_union_information.setLeftPizza(
                left.selected,
                pizza_union_information.leftPizza != null
            )
        }

        if (pizza_union_information.rightPizza != right.selected) {
            pizza_union_information.setRightPizza(
                right.selected,
                pizza_union_information.rightPizza != null
            )
        }

        setTotalPriceAnimated(price, true)

        // When set, both lists are moved to the presenter's selection; a null index scrolls to 0.
        if (changePosition) {
            left_pizza_selection.smoothScrollToPosition(left.selectedIndex ?: 0)
            right_pizza_selection.smoothScrollToPosition(right.selectedIndex ?: 0)
        }
    }

    fun setTotalPriceAnimated(price: Float?, animated: Boolean) {
        if (currentPrice != price) {
            currentPrice = price
            // currentPrice already holds the new value here, so animation runs only for a non-null
            // price. A null price clears the text to an empty string without animation.
            add_to_basket_bt.setPriceWithAnimation(
                price?.let { PreferencesRepository.getLocalizedPriceSymbol(it) } ?: "",
                currentPrice != null && animated
            )
        }
    }

    override fun showPizzaWasAddedToBasketMessage() {
        showAddedToBasketMessage()
    }

    private fun showAddedToBasketMessage() {
        launchUI {
            button_message_layout_wrapper.startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.animation_from_gone)
            )
            button_message_layout_wrapper.visible()
            delay(MESSAGE_TIMER)
            // After the 1.5 s wait the fragment may have left the screen; in that case the message
            // is left untouched.
            if (!isSafe()) return@launchUI
            button_message_layout_wrapper.startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.animation_from_visible)
            )
            button_message_layout_wrapper.gone()
        }
    }

    override fun showShakePhonePopup() {
        val popup = ShakePhonePopup(context!!).apply {
            setMessage(getString(R.string.shake_phone_to_random_pizza))
            showAsDropDown(random_pizza)
        }
    }

    /**
     * True only while the fragment is added, attached to an activity, not being removed and still
     * has a view.
     */
    protected fun isSafe(): Boolean {
        return !isRemoving && activity != null && !isDetached && isAdded && view != null
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Lifts this fragment's view to z 1 for transitions; view!! assumes the view exists when
        // the animation is created.
        ViewCompat.setTranslationZ(view!!, 1f)
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * Always returns true, so the back press counts as handled even when router is null and
     * nothing exits.
     */
    override fun onBackPressed(): Boolean {
        router?.exit()
        return true
    }
}
