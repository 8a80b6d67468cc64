/*
 * Describes a pickup point read from JSON with title, lat and lon keys, acting as an IAddress
 * whose location id is its own id. It travels through a Parcel with its working hours nested
 * inline. The Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.briritia.farfor.models

import android.os.Parcel
import android.os.Parcelable
import com.briritia.farfor.models.address.IAddress
import com.google.gson.annotations.SerializedName

class PickupPointModel(
    val id: Int,
    @SerializedName("title")
    var address: String? = null,
    @SerializedName("lat")
    var latitude: Double = 0.0,
    @SerializedName("lon")
    var longitude: Double = 0.0,
    var isSelect: Boolean = false,
    @SerializedName("working_hours")
    val workingHours: PickupWorkingHours
) : Parcelable, IAddress {
    /**
     * Not parceled, so a restored point reports false until set again.
     */
    var workingNow: Boolean = false

    /**
     * Working hours are read in place through their CREATOR, because writeToParcel writes their
     * fields directly with no class name before them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt() != 0,
        PickupWorkingHours.CREATOR.createFromParcel(parcel)
    )

    override fun getLocationId(): Int {
        return id
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(address)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeInt(if (isSelect) 1 else 0)
        workingHours.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Kotlin emits the static CREATOR field that Parcelable unpacking needs.
     */
    companion object CREATOR : Parcelable.Creator<PickupPointModel> {
        override fun createFromParcel(parcel: Parcel): PickupPointModel {
            return PickupPointModel(parcel)
        }

        override fun newArray(size: Int): Array<PickupPointModel?> {
            return arrayOfNulls(size)
        }
    }

}
