/*
 * Describes one dish component as parsed from JSON, where fields without @SerializedName map by
 * their own names. It can cross Android parcels and Java serialization. writeToParcel and Creator
 * share a fixed order: four strings, then two ints, then an optional price.
 */
package com.briritia.farfor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import java.io.Serializable

class DishComponentSchema(
    val description: String,
    val weight: String,
    val name: String,
    val image: String?,
    val id: Int,

    @SerializedName("product_id")
    val productId: Int,

    @SerializedName("price")
    val price: Float?
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(description)
            writeString(weight)
            writeString(name)
            writeString(image)
            writeInt(id)
            writeInt(productId)
            // price is nullable, so a 1 or 0 marker is written first. A null price writes only the
            // 0.
            if (price != null) {
                writeInt(1)
                writeFloat(price)
            } else {
                writeInt(0)
            }
        }

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<DishComponentSchema> {
        override fun createFromParcel(parcel: Parcel): DishComponentSchema =
            DishComponentSchema(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() != 0) {
                    parcel.readFloat()
                } else {
                    null
                }
            )

        override fun newArray(size: Int): Array<DishComponentSchema?> = arrayOfNulls(size)
    }
}
