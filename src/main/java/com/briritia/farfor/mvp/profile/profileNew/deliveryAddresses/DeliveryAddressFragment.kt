/*
 * Shows the user's saved delivery addresses as a list screen and sends every user action to
 * AddressesPresenter. Edit and delete taps from the adapter, and taps on the add button or the
 * empty-list button, go to the presenter. The presenter answers through editAddress, which opens
 * DeliveryAddressDialogSmall with this fragment as its target. Any result that comes back with the
 * EDIT_ADDRESS code reloads the list. The click lambdas read the lateinit presenter only when a
 * click happens, so they can be built before Moxy injects it.
 */
package com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.adapters.smartAdapter.SmartAdapter
import com.briritia.farfor.models.City
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.adapter.AddressesAdapter
import com.briritia.farfor.mvp.profile.profileNew.base.AbstractListView
import com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.adapter.AddressVM
import com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.create.DeliveryAddressDialogSmall
import com.briritia.farfor.utils.ItemDecorationBuilder
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import com.briritia.farfor.utils.view.EmptyListPlaceholder
import me.pelmetia.extension.onClick
import ru.farfor.R

@IApplicationScreen(applicationScreen = ApplicationScreen.USER_MY_ADDRESSES)
class DeliveryAddressFragment : AbstractListView<AddressVM>(), AddressesListView {

    @InjectPresenter
    lateinit var presenter: AddressesPresenter

    @ProvidePresenter
    fun providePresenter() = AddressesPresenter(router!!)

    /**
     * Request code set on the dialog as its target code and checked in onActivityResult to decide
     * when to reload.
     */
    val EDIT_ADDRESS = 1

    val adapter: AddressesAdapter = AddressesAdapter(false)
        .apply {
            // Only EDIT and DELETE reach the presenter, passing the row's addressId. Every other
            // click type is ignored.
            onClick = { model, event ->
                when(event) {
                    AddressesAdapter.ClickType.EDIT -> {
                        presenter.editAddress(model.addressId)
                    }
                    AddressesAdapter.ClickType.DELETE -> {
                        presenter.deleteAddress(model.addressId)
                    }
                    else -> {
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears whatever the base put in bottomView, so the inflated add-address button ends up
        // as its only child.
        bottomView.removeAllViews()
        layoutInflater.inflate(R.layout.layout_add_address_button, bottomView, true)
        // Searches the whole fragment view, which is where the button attached to bottomView ends
        // up.
        val addAddressButton = view.findViewById<TextView>(R.id.addAddressButton)
        addAddressButton.onClick { presenter.addAddress() }
    }

    override fun getSimpleAdapter(): SmartAdapter<AddressVM> = adapter

    /**
     * addressModel may be null. It goes into the dialog's arguments with the city, and
     * AddressDialogBase handles it from there.
     */
    override fun editAddress(addressModel: AddressModel?, city: City) {
        val dialog = DeliveryAddressDialogSmall.getInstance(addressModel, city).apply {
            // Makes this fragment the target under EDIT_ADDRESS, so a result from the dialog comes
            // back to onActivityResult.
            setTargetFragment(this@DeliveryAddressFragment, EDIT_ADDRESS)
        }
        // fragmentManager!! throws if the fragment is not attached when the presenter calls this.
        val transaction = fragmentManager!!.beginTransaction()
        dialog.show(transaction, DeliveryAddressDialogSmall.TAG)
    }

    override fun refreshData(): Boolean {
        presenter.reload()
        return true
    }

    override fun addItemDecorationsToRecyclerView(recyclerView: RecyclerView) {
        super.addItemDecorationsToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(ItemDecorationBuilder.getSpaceItemDecoration(context!!))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so any result with this request code reloads the list, a
        // cancel included.
        if (requestCode == EDIT_ADDRESS) {
            presenter.reload()
        }
    }

    /**
     * Empty-state view with its own add button. Like the bottom button, it calls
     * presenter.addAddress.
     */
    override fun getPlaceHolder(parent: ViewGroup): View {
        return EmptyListPlaceholder(bottomView).apply {
            buttonText = getString(R.string.add_address)
            image = R.drawable.no_adresses
            message = getString(R.string.no_saved_addresses_message)
            title = getString(R.string.my_address)
            button.onClick { presenter.addAddress() }
        }.view
    }
}
