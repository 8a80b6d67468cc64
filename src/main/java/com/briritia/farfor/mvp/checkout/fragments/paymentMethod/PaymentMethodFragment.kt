/*
 * Shows the checkout payment choice. Three radio selectors mirror one shared selection held by the
 * presenter. An exchange box opens a dialog of change amounts, and the method list reported by the
 * presenter decides which selectors are shown. A tap writes the presenter's selection, and the
 * listeners subscribed to it set each bound button's checked state. Listeners added in
 * onViewCreated are removed in onDestroyView. Outer code drives the presenter through
 * setAmountPayment, reload, ready and getSelection.
 */
package com.briritia.farfor.mvp.checkout.fragments.paymentMethod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.adapters.selectorAdapter.RadioButtonAdapter
import com.briritia.farfor.adapters.selectorAdapter.RadioButtonItem
import com.briritia.farfor.models.Payment.PaymentMethodId
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model.PaymentMethodReady
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model.PaymentMethodSelection
import com.briritia.farfor.utils.ItemDecorationBuilder
import com.briritia.farfor.utils.ObservableObject
import com.briritia.farfor.utils.StyledRadioButton

import kotlinx.android.synthetic.main.dialog_list_layout.view.*
import kotlinx.android.synthetic.main.layout_checkout_payment_method.view.*

import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone

import ru.farfor.R

class PaymentMethodFragment : MvpAppCompatFragment(), PaymentMethodView {

    @InjectPresenter
    lateinit var presenter : PaymentMethodPresenter

    private val subsriptions = ArrayList<((PaymentMethodSelection) -> Unit)>()

    @ProvidePresenter
    fun providePresenter(): PaymentMethodPresenter {
        return PaymentMethodPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_checkout_payment_method, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three buttons share one observable. Tapping the cash button stores CASH, and the
        // listeners then check cash and uncheck the other two.
        bind(requireView().cashSelector, PaymentMethodSelection.CASH, presenter.selection)
        bind(requireView().creditCardSelector, PaymentMethodSelection.CREDIT_CARD, presenter.selection)
        bind(requireView().onlineSelector, PaymentMethodSelection.ONLINE, presenter.selection)
        requireView().exchangeBox.onClick { presenter.onExchangeClicked() }
    }

    private fun bind(
        styledRadioButton: StyledRadioButton,
        timeOfDelivery: PaymentMethodSelection,
        observable: ObservableObject<PaymentMethodSelection>
    ) {
        // The tap only writes the shared value. The button's checkedState is set by the listener
        // below and by the initial assignment, not here.
        styledRadioButton.onClickListener = {
            observable.obj = timeOfDelivery
        }
        val function: (PaymentMethodSelection) -> Unit = {
            styledRadioButton.checkedState = it == timeOfDelivery
        }
        // Each listener is kept so onDestroyView can unsubscribe it. The presenter can outlive this
        // fragment, and a listener left behind would keep updating buttons of a destroyed view.
        subsriptions.add(function)
        observable.subcribe(function)
        // Applies the value already held, so the button shows the right state before any change
        // arrives.
        styledRadioButton.checkedState = timeOfDelivery == observable.obj
    }

    override fun showTotalPay(total: Float) {
        requireView().totalPayTV.text  = PreferencesRepository.getLocalizedPriceSymbol(total)
    }

    override fun setExachangeEnabled(enabled: Boolean) {
        requireView().exchangeSelectionWrapper.visibleOrGone(enabled)
    }

    /**
     * A null value means no change is needed and shows the need_not text. Any other value is shown
     * as the bare number, so 1000 shows as "1000", not as a localized price like the dialog rows.
     */
    override fun setSelectedExchange(value: Int?) {
        if (value == null) {
            requireView().exchangeBox.text = getString(R.string.need_not)
        } else {
            requireView().exchangeBox.text = value.toString()
        }

    }

    /**
     * Builds a single-choice dialog with a "need not" row tagged null first, then one row per
     * amount tagged with its Int. The row whose tag equals selected starts checked.
     */
    override fun showExchangeSelection(items: List<Int>, selected: Int?) {
        val  builder = AlertDialog.Builder(context!!)
        requireActivity().layoutInflater
        val list =  items.map {
            RadioButtonItem(String.format(getString(R.string.change_from_template),PreferencesRepository.getLocalizedPrice(it.toFloat()))).apply {
                tag = it
            }
        }
        val showVariants = ArrayList(list)
        // Index 0 with a null tag makes the first row map back to a null selectedExchange. When
        // selected is null, this row is the one pre-checked.
        showVariants.add(0, RadioButtonItem(getString(R.string.need_not)).apply {
            tag = null
        })
        // For items [500, 1000] with selected 1000, the third row is checked. If selected matches
        // no tag, no row is checked.
        showVariants.forEach {
            if (it.tag == selected) {
                it.selected = true
            }
        }
        val v = layoutInflater.inflate(R.layout.dialog_list_layout, null)
        val adapter = RadioButtonAdapter()
        adapter.insertData(showVariants)

        v.listRV.apply {
            setAdapter(adapter)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(ItemDecorationBuilder.getLineItemDecoration(context, orientation = LinearLayoutManager.VERTICAL))
            addItemDecoration(ItemDecorationBuilder.getSpaceItemDecoration(context))
        }
        builder.setView(v)

        val dialog = builder.create()
        // The callback is set after create so it can close the dialog. A choice writes the row's
        // tag, an Int or null, to presenter.selectedExchange.
        adapter.onSelectCallbackk = {
            presenter.selectedExchange = it.tag as Int?
            dialog.dismiss()
        }
        dialog.show()
    }

    fun setAmountPayment(total: Float) {
        presenter.setAmountPayment(total)
    }

    val ready: ObservableObject<PaymentMethodReady?>
        get() = presenter.ready

    /**
     * The cash selector is never hidden here. A list of [CARD] shows the card selector and hides
     * the online one.
     */
    override fun setEnabledPaymentMethods(list: List<PaymentMethodId>) {
        requireView().creditCardSelector.visibleOrGone(list.contains(PaymentMethodId.CARD))
        requireView().onlineSelector.visibleOrGone(list.contains(PaymentMethodId.ONLINE))
    }

    fun reload() {
        presenter.reload()
    }

    fun getSelection(): ObservableObject<PaymentMethodSelection> {
        return presenter.selection
    }

    /**
     * Removes only the listeners this view added and empties the list, so a recreated view
     * subscribes a fresh set without duplicates.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subsriptions.forEach {
            presenter.selection.unsubcribe(it)
        }
        subsriptions.clear()
    }
}
