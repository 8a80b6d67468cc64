/*
 * Builds a custom map popup for markers tagged with a PickupPointModel, showing the point's
 * address and formatted working hours.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.briritia.farfor.models.PickupPointModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import kotlinx.android.synthetic.main.item_pickup_info_window.view.*
import ru.farfor.R

class PickupInfoWindowAdapter(val context: Context) : GoogleMap.InfoWindowAdapter {

    override fun getInfoWindow(marker: Marker?): View? {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_pickup_info_window, null, false)
        // Only a marker whose tag is a PickupPointModel gets this view; for null markers or other
        // tags null is returned, and the map then uses getInfoContents and its default window.
        val model = marker?.tag as? PickupPointModel

        if (model != null) {
            view.titleTV.text = model.address
            view.workingTimeTV.text = PickUpUtils.convertWotkTime(context, model.workingHours.from, model.workingHours.to)
        } else {
            return null
        }

        return view
    }

    /**
     * Returning null leaves the default frame and contents for markers that getInfoWindow does not
     * handle.
     */
    override fun getInfoContents(marker: Marker?): View? {
        return null
    }
}
