/*
 * Describes how an order is delivered: a type, an optional date-time and an optional nested
 * address. When parcelled, a 0/1 presence flag comes before the address.
 */
package com.briritia.farfor.models.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OrderDelivery(
        @SerializedName("pickup")
        val type: String,
        @SerializedName("datetime")
        val datetime: String?,
        @SerializedName("address")
        val address: DeliveryAddressModel?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(datetime)
        // When an address exists, this writes 1 followed by its three strings; otherwise it writes
        // only 0. createFromParcel checks this flag to decide whether to call
        // DeliveryAddressModel.CREATOR.
        address?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: kotlin.run { parcel.writeInt(0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderDelivery> {
        override fun createFromParcel(source: Parcel): OrderDelivery = source.run {
            // Arguments are evaluated left to right: type, datetime, the flag, then the address or
            // null.
            return OrderDelivery(readString(), readString(), if (readInt() != 0) DeliveryAddressModel.CREATOR.createFromParcel(this) else null)
        }

        override fun newArray(size: Int): Array<OrderDelivery?> {
            return Array(size) { null }
        }
    }

}
