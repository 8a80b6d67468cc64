/*
 * Describes a street read by Gson from its id and name keys. It is both Serializable and
 * Parcelable, so either mechanism can pass it between components.
 */
package com.briritia.farfor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Street(
    @SerializedName("id")
    var idStreet: Int,
    @SerializedName("name")
    var name: String
):Serializable, Parcelable {
    /**
     * Writes the id and then the name. createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idStreet)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Street> {
        override fun createFromParcel(parcel: Parcel): Street {
            // A null name in the parcel throws at the !! assertion.
            return Street(
                parcel.readInt(),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Street?> {
            return arrayOfNulls(size)
        }
    }
}
