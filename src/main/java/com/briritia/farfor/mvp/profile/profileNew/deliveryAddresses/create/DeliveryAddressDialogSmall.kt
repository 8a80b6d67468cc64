/*
 * Compact address form shown as a dialog on top of AddressDialogBase. getInstance stores the
 * address model and city in the fragment arguments for the base to read. The view setters fill in
 * the city name and switch the apply button's label between add and edit. onResume sizes the
 * window to 95% of the screen width with its height wrapping the content, centred on screen.
 */
package com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.create

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.briritia.farfor.fragments.addressDialog.AddressDialogBase
import com.briritia.farfor.models.City
import com.briritia.farfor.models.address.AddressModel
import me.pelmetia.extension.onClick
import ru.farfor.R

class DeliveryAddressDialogSmall : AddressDialogBase() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_address_form_small, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val applyBT = requireView().findViewById<TextView>(R.id.applyBT)
        // Apply goes to the base presenter, while close only dismisses the dialog.
        applyBT.onClick { presenter.onApplyButtonClicked() }
        val closeBT = requireView().findViewById<ImageView>(R.id.closeBT)
        closeBT.onClick { dismiss() }
    }

    /**
     * This setter and the two below look the view up on each call through requireView, so they
     * throw if called while the dialog has no view.
     */
    override fun setCityName(name: String) {
        val cityNameTV = requireView().findViewById<TextView>(R.id.cityNameTV)
        cityNameTV.text = name
    }

    override fun setAddingAddress() {
        val applyBT = requireView().findViewById<TextView>(R.id.applyBT)
        applyBT.text = getString(R.string.add)
    }

    override fun setEditingAddress() {
        val applyBT = requireView().findViewById<TextView>(R.id.applyBT)
        applyBT.text = getString(R.string.edit)
    }

    override fun onResume() {
        super.onResume()
        // The local copy shadows the property. dialog!! and window!! throw if the dialog or its
        // window is missing at resume.
        val dialog = dialog
        val window = dialog!!.window
        val size = Point()
        val display = window!!.windowManager.defaultDisplay
        display.getSize(size)
        val width = size.x
        // Worked example: a display 1080 px wide gives a window (1080 * 0.95).toInt() = 1026 px
        // wide. The height wraps the content.
        window.setLayout((width * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }

    companion object {

        /**
         * Tag that DeliveryAddressFragment uses when it shows this dialog.
         */
        val TAG = "DeliveryAddressDialogSmall"

        /**
         * A null addAddressModel is passed through unchanged to buildBundle with the city.
         */
        fun getInstance(addAddressModel: AddressModel?, city: City): DeliveryAddressDialogSmall {
            return DeliveryAddressDialogSmall().apply {
                arguments = AddressDialogBase.buildBundle(addAddressModel, city)
            }
        }
    }
}
