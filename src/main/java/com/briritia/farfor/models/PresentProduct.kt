/*
 * Describes a gift product read by Gson from JSON and made Parcelable so it can pass between
 * Android components. The fields must be written to the parcel in the same order that CREATOR
 * reads them back.
 */
package com.briritia.farfor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PresentProduct(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("photo")
    val photo: String,
    @SerializedName("absolute_photo")
    val absolutePhoto: String
):Parcelable{
    /**
     * This sits outside the constructor, so equals, hashCode and copy ignore it and it is never
     * parcelled. An unparcelled copy starts unchecked.
     */
    var isChecked = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeInt(quantity)
        parcel.writeString(photo)
        parcel.writeString(absolutePhoto)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresentProduct> {
        override fun createFromParcel(parcel: Parcel): PresentProduct {
            // Fields are read in write order. A null photo or absolutePhoto throws at the !!
            // assertions.
            return PresentProduct(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PresentProduct?> {
            return arrayOfNulls(size)
        }
    }
}
