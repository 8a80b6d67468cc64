/*
 * Describes one product inside an order: id, name, modification, sizes, weight, an optional image
 * URL and an optional description. Gson fills it from JSON, and it travels through a Parcel as
 * seven values in declared order.
 */
package com.briritia.farfor.models.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OrderProduct(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("modification")
        val modification: String,
        @SerializedName("sizes")
        val sizes: String,
        @SerializedName("weight")
        val weight: Float,
        @SerializedName("absolute_image_url")
        val image: String?,
        @SerializedName("description")
        val description: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(modification)
        parcel.writeString(sizes)
        parcel.writeFloat(weight)
        // writeString also accepts null and readString returns it, so the nullable image and
        // description need no presence flag here, unlike the nested models in OrderModel.
        parcel.writeString(image)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderProduct> {
        override fun createFromParcel(source: Parcel): OrderProduct = source.run {
            // Reads id, three strings, weight, then two more strings. This must mirror
            // writeToParcel exactly, because a field added to only one side would shift every read
            // after it.
            OrderProduct(readInt(), readString(), readString(), readString(), readFloat(), readString(), readString())
        }

        override fun newArray(size: Int): Array<OrderProduct?> {
            return Array(size) { null }
        }
    }
}
