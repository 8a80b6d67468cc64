/*
 * Holds a delivery address (house, apartment and street) that Gson fills from JSON. Android can
 * pass it between components as a Parcelable, with the three strings written in sequence.
 */
package com.briritia.farfor.models.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DeliveryAddressModel(

        @SerializedName("house")
        val house: String = "",

        @SerializedName("apartment")
        val apartment: String = "",

        @SerializedName("street")
        val street: String = "") : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes house, apartment and then street. The reader takes the values by position only, so
     * swapping two writes here would swap those fields after unparcelling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(house)
            writeString(apartment)
            writeString(street)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeliveryAddressModel> {
        /**
         * The three readString calls run left to right, matching the write order.
         */
        override fun createFromParcel(source: Parcel): DeliveryAddressModel = source.run {
            return DeliveryAddressModel(
                    readString(), readString(), readString()
            )
        }

        override fun newArray(size: Int): Array<DeliveryAddressModel?> {
            return Array(size) { null }
        }
    }

}
