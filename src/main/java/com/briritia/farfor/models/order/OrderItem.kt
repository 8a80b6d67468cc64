/*
 * Pairs an ordered product with its price and quantity. When parcelled, the product's fields are
 * written inline before the two numbers.
 */
package com.briritia.farfor.models.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OrderItem(
        @SerializedName("product")
        val product: OrderProduct,
        @SerializedName("price")
        val price: Float = 0f,
        @SerializedName("quantity")
        val quantity: Int = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The product is non-null, so its fields are written directly with no presence flag.
        product.writeToParcel(parcel, 0)
        parcel.writeFloat(price)
        parcel.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderItem> {
        override fun createFromParcel(source: Parcel): OrderItem {
            // Rebuilds the product first, because its fields come before price and quantity in the
            // parcel.
            return OrderItem(OrderProduct.CREATOR.createFromParcel(source), source.readFloat(), source.readInt())
        }

        override fun newArray(size: Int): Array<OrderItem?> {
            return Array(size) { null }
        }
    }
}
