/*
 * Parcelable wrapper for a list of PromotionModel plus optional additional info. It is written as
 * a count, then each model, then the string.
 */
package com.briritia.farfor.models.promotion

import android.os.Parcel
import android.os.Parcelable

data class PromotionsResponse(
        val promotions: List<PromotionModel>,
        val additionalInfo: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(promotions.size)
        promotions.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(additionalInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromotionsResponse> {
        override fun createFromParcel(parcel: Parcel): PromotionsResponse {
            // Reading the count first lets the reader presize the list and read exactly that many
            // models before the trailing additionalInfo string. A count of 0 gives an empty list.
            val size = parcel.readInt()
            return PromotionsResponse(ArrayList<PromotionModel>(size).also { list ->
                (0 until size).forEach { _ ->
                    list.add(PromotionModel.createFromParcel(parcel))
                }
            }, parcel.readString())
        }

        override fun newArray(size: Int): Array<PromotionsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
