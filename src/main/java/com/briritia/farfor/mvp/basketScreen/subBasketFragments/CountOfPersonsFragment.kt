/*
 * Drives a person-count stepper with minus and plus buttons and a hideable alert message.
 * Assigning currentCount or maxCount runs onCountChanged, which sets both buttons' enabled flags,
 * shows the count and passes it to the listener set through setOnNewCountListener. onViewCreated
 * wires the click handlers first and then renders the initial state, so the layout's views must
 * exist before either property is assigned.
 */
package com.briritia.farfor.mvp.basketScreen.subBasketFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import kotlinx.android.synthetic.main.basket_fragment_person_count_selector.*

import me.pelmetia.extension.onClick

import ru.farfor.R

class CountOfPersonsFragment : Fragment(), ICountOfPersonSelector {
    private var onNewCount: ((count: Int) -> Unit)? = null

    override var maxCount: Int = 5; set(value) {
        field = value
        onCountChanged()
    }

    /**
     * Starts at 0, so the first render enables plus and disables minus; plus() and minus() also go
     * through this setter.
     */
    var currentCount: Int = 0; set(value) {
        field = value
        onCountChanged()
    }

    /**
     * Minus is enabled only above 1 and plus only below maxCount: with maxCount 5, a count of 5
     * disables plus and a count of 1 disables minus.
     */
    fun onCountChanged() {
        setMinusEnabled(currentCount > 1)
        setPlusEnabled(currentCount < maxCount)
        countOfPersonsTV.text = currentCount.toString()
        onNewCount?.invoke(currentCount)
    }

    private fun setMinusEnabled(enable: Boolean) {
        minusBT.viewIsEnabled = enable
    }

    private fun setPlusEnabled(enable: Boolean) {
        plusBT.viewIsEnabled = enable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.basket_fragment_person_count_selector, container, false)
    }

    override fun showAlert(show: Boolean, smooth: Boolean) {
        coolRoot.isEnabled = show
        alertMessage.setVisibilityAnimated(show, smooth)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initViews()
    }

    fun initViews() {
        onCountChanged()
        alertMessage.setText(getString(R.string.error_set_the_count_of_persons))
    }

    /**
     * Clicks on a button flagged disabled are dropped, which is what keeps the count inside the
     * bounds set in onCountChanged.
     */
    private fun initListeners() {
        minusBT.onClick {
            if (minusBT.viewIsEnabled)
                minus()
        }
        plusBT.onClick {
            if (plusBT.viewIsEnabled)
                plus()
        }
    }

    private fun plus() {
        currentCount++
    }

    private fun minus() {
        currentCount--
    }

    /**
     * Only changes the label; currentCount, the button states and the listener are left as they
     * were.
     */
    override fun setCountOfPersons(count: Int) {
        countOfPersonsTV.text = count.toString()
    }

    override fun setOnNewCountListener(listener: (count: Int) -> Unit) {
        onNewCount = listener
    }
}
