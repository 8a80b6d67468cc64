package com.briritia.farfor.models.promotion

import android.os.Parcel
import android.os.Parcelable

/**
 * The page's search-engine title and description, as sent with promotions, the wok builder and
 * payment info.
 */
class SeoDtoIn(
    val title: String?,
    val description: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SeoDtoIn> {
        override fun createFromParcel(parcel: Parcel): SeoDtoIn {
            return SeoDtoIn(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SeoDtoIn?> {
            return arrayOfNulls(size)
        }
    }
}
