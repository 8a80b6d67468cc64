/*
 * Shows the saved delivery addresses during checkout and passes taps on them to
 * AddressesForDeliveryPresenter, which answers through the AddressForDeliveryView methods. Select,
 * edit and delete clicks go from the adapter's callback to the presenter. Editing opens
 * AddressEditDialogFragment with this fragment as target, and a result under UPDATE_ADDRESS makes
 * the presenter reload. The delivery-price panel and the minimum-price alert share one area, and
 * each method that shows one first hides both. A selected address is passed up to a parent
 * fragment that implements DeliveryAddressListener.
 */
package com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.adapters.SpacesItemDecoration
import com.briritia.farfor.models.City
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.models.delivery.DeliveryInfo
import com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.adapter.AddressesAdapter
import com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.model.OnDeliveryReady
import com.briritia.farfor.mvp.checkout.fragments.createAddressDialog.AddressEditDialogFragment
import com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.adapter.AddressVM
import com.briritia.farfor.utils.BonusesAlertView

import kotlinx.android.synthetic.main.fragment_selection_address_for_delivery.*

import me.pelmetia.extension.gone
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visible
import me.pelmetia.extension.visibleOrGone

import ru.farfor.R

class AddressForDeliveryFragment : MvpAppCompatFragment(), AddressForDeliveryView {

    companion object {
        /**
         * Request code set on the edit dialog as its target request code; onActivityResult matches
         * on it to reload the list.
         */
        var UPDATE_ADDRESS = 1
            private set
    }

    @InjectPresenter
    lateinit var presenter : AddressesForDeliveryPresenter

    private val adapter = AddressesAdapter(true).also {
        // Each click type maps to exactly one presenter call with the tapped item.
        it.onClick = { model, type ->
            when (type) {
                AddressesAdapter.ClickType.CHANGE_SELECTION -> presenter.onAddressClicked(model)
                AddressesAdapter.ClickType.EDIT -> presenter.editAddress(model)
                AddressesAdapter.ClickType.DELETE -> presenter.removeAddress(model)
            }
        }
    }

    @ProvidePresenter
    fun providePresenter() = AddressesForDeliveryPresenter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_selection_address_for_delivery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addAddressButton.onClick { presenter.addAddressClicked() }
        addressesRV.adapter = adapter
        addressesRV.addItemDecoration(
            SpacesItemDecoration(context!!.resources.getDimension(R.dimen.linear_layout_divider_size_vertical).toInt())
        )
        // Scrolling is left to the enclosing layout, and with no item animator the rows are
        // redrawn without change animations when the presenter sends a new list.
        addressesRV.isNestedScrollingEnabled = false
        addressesRV.itemAnimator = null
        // Both info panels start hidden until the presenter decides which one to show.
        goneAllInfo()
    }

    override fun editAddress(addressModel: AddressModel?, city: City) {
        AddressEditDialogFragment.getInstance(
            addressModel,
            city
        ).also {
            // With this fragment as target, the dialog's result comes back to onActivityResult
            // under UPDATE_ADDRESS.
            it.setTargetFragment(this, UPDATE_ADDRESS)
        }.run {
            // fragmentManager is null once the fragment is detached, so the !! throws then;
            // show(transaction, tag) commits the transaction with the slide animations set just
            // before.
            this@AddressForDeliveryFragment.fragmentManager!!.beginTransaction().let {
                it.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up)
                show(it, AddressEditDialogFragment.TAG)
            }
        }
    }

    fun getAdapter() = adapter

    /**
     * Reloads started from onActivityResult pass no callback, so only this first load reports
     * OnDeliveryReady to the caller.
     */
    fun init(callBackK: (OnDeliveryReady) -> Unit) {
        presenter.loadAddresses(callBackK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so a cancelled dialog also triggers a reload.
        if (requestCode == UPDATE_ADDRESS) {
            presenter.loadAddresses()
        }
    }

    override fun showAddresses(list: List<AddressVM>) {
        adapter.insertData(list)
        // Exactly one of the placeholder and the list is visible: an empty list shows the
        // placeholder and hides the list.
        requireView().findViewById<LinearLayout>(R.id.no_saved_addresses).visibleOrGone(list.isEmpty())
        addressesRV.visibleOrGone(list.isNotEmpty())
    }

    override fun notifyAddressSelection(addressModel: AddressModel?) {
        val parent = parentFragment
        // If the parent doesn't implement DeliveryAddressListener, the selection goes nowhere.
        if (parent is DeliveryAddressListener){
            parent.newDeliveryAddress(addressModel = addressModel)
        }
    }

    override fun showMinPriceAlert(minPrice: Float) {
        // Hiding first keeps the delivery-price panel and this alert from showing together.
        goneAllInfo()
        minPriceAlert.visible()
        minPriceAlert.text = String.format(getString(R.string.min_price_for_delivery_message), PreferencesRepository.getLocalizedPriceSymbol(minPrice))
    }

    val minPriceLaert: BonusesAlertView get() = minPriceAlert

    /**
     * requireView throws when the fragment has no view, so callers must stay within the view's
     * lifetime.
     */
    private fun goneAllInfo(){
        requireView().findViewById<LinearLayout>(R.id.deliveryInfoWrapper).gone()
        minPriceAlert.gone()
    }

    override fun hideAllAlerts() {
        goneAllInfo()
    }

    /**
     * A price of exactly 0 reads as the free label; otherwise the localized price is used, or the
     * plain float text such as "150.0" when none comes back.
     */
    private fun convertPrice(price: Float) = when (price) {
        0f -> getString(R.string.free)
        else -> PreferencesRepository.getLocalizedPriceSymbol(price) ?: price.toString()
    }


    override fun showDelivetyInfo(deliveryInfo: DeliveryInfo) {
        goneAllInfo()
        requireView().findViewById<LinearLayout>(R.id.deliveryInfoWrapper).visible()
        requireView().findViewById<TextView>(R.id.deliveryPriceTV).text =
            convertPrice(deliveryInfo.price ?: 0f)
    }

    interface DeliveryAddressListener {
        fun newDeliveryAddress(addressModel: AddressModel?)
    }

}
