/*
 * Carries the first checkout step's person count, chosen presents and applied promo code through
 * an Android Parcel. writeToParcel and Creator.createFromParcel must use the same field order:
 * count, list size, each present, promo code.
 */
package com.briritia.farfor.mvp.checkout.model

import android.os.Parcel
import android.os.Parcelable

import com.briritia.farfor.models.PresentProduct

class FirstStepDataModel(
        val personsCount: Int,
        val presents: List<PresentProduct>,
        val applyedPromocode: String?

) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(personsCount)
            // The size goes first so the reader knows how many presents follow.
            writeInt(presents.size)
            presents.forEach { it.writeToParcel(parcel, 0) }

            writeString(applyedPromocode)
        }
    }


    class Creator : Parcelable.Creator<FirstStepDataModel> {
        override fun createFromParcel(parcel: Parcel): FirstStepDataModel {
            return parcel.run {
                FirstStepDataModel(
                        readInt(),
                        mutableListOf<PresentProduct>().apply {
                            // A size of zero gives the empty range 1..0, so no presents are read.
                            val size = readInt()
                            (1..size).forEach { _ ->
                                add(PresentProduct.CREATOR.createFromParcel(parcel))
                            }
                        },
                        readString()
                )
            }
        }

        override fun newArray(size: Int): Array<FirstStepDataModel?> {
            return arrayOfNulls(size)
        }

    }
}
