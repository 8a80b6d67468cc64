/*
 * Holds a from and to string pair, parceled as two strings in that order and read back in the same
 * order.
 */
package com.briritia.farfor.models

import android.os.Parcel
import android.os.Parcelable

class PickupWorkingHours(
    val from: String,
    val to: String
) : Parcelable {
    /**
     * The non-null assertions throw if either string in the parcel is null; the writer never
     * writes null, since both fields are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(from)
        parcel.writeString(to)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PickupWorkingHours> {
        override fun createFromParcel(parcel: Parcel): PickupWorkingHours {
            return PickupWorkingHours(parcel)
        }

        override fun newArray(size: Int): Array<PickupWorkingHours?> {
            return arrayOfNulls(size)
        }
    }

}
