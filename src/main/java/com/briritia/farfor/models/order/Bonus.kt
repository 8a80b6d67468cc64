/*
 * Carries a paid amount and a charged amount read from JSON, and lets Android pass them between
 * components as a Parcelable.
 */
package com.briritia.farfor.models.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Bonus(
        @SerializedName("paid_amount")
        val paid: String = "",
        @SerializedName("charged_amount")
        val charged: Float = 0f
) : Parcelable {
    /**
     * Writes paid and then charged. createFromParcel reads them back in this same order, so both
     * methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paid)
        parcel.writeFloat(charged)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Bonus> {
        override fun createFromParcel(source: Parcel): Bonus {
            // Reads the string first and then the float, matching the write order.
            return Bonus(source.readString(), source.readFloat())
        }

        override fun newArray(size: Int): Array<Bonus?> {
            return Array(size) { null }
        }
    }
}
