/*
 * Wraps a single city name as a Parcelable. writeToParcel writes only the name and Creator reads
 * it back.
 */
package com.briritia.farfor.models

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class CityState(val name: String): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<CityState> {
        override fun createFromParcel(parcel: Parcel): CityState = CityState(parcel.readString())
        override fun newArray(size: Int): Array<CityState?> = arrayOfNulls(size)
    }
}
