/*
 * Pairs a country name with a numeric code as a Parcelable. Creator reads the string and then the
 * int, in the same order writeToParcel wrote them.
 */
package com.briritia.farfor.models

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class Country(val name: String, val code: Int): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(name)
            writeInt(code)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country = Country(parcel.readString(), parcel.readInt())
        override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
    }
}
