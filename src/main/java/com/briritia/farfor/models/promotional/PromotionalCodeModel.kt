/*
 * Carries a promo code between Android components as a Parcelable. A parcel stores no field names,
 * so writeToParcel and createFromParcel must handle fields in one shared order: two MyDate values,
 * code, a flag and float for minPrice, error, type by name, title, name, active as an int, and
 * minPriceString.
 */
package com.briritia.farfor.models.promotional

import android.os.Parcel
import android.os.Parcelable

import com.briritia.farfor.utils.model.time.MyDate

class PromotionalCodeModel(
    val dateFrom: MyDate,
    val dateTo: MyDate,
    val code: String,
    val minPrice: Float?,
    val error: String?,
    val type: PromotionalCodeType,
    val title: String?,
    val name: String?,
    val active: Boolean,
    val minPriceString: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding, dropping or swapping a write here shifts every later read in createFromParcel, so
     * both lists must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        dateFrom.writeToParcel(parcel, 0)
        dateTo.writeToParcel(parcel, 0)
        parcel.writeString(code)
        // Parcel has no nullable float, so an int flag comes first: 1 then the float when set, or
        // only 0 when null.
        if (minPrice != null) {
            parcel.writeInt(1)
            parcel.writeFloat(minPrice)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(error)
        // The enum is stored by its constant name and restored with valueOf, which throws
        // IllegalArgumentException for a name it does not know.
        parcel.writeString(type.name)
        parcel.writeString(title)
        parcel.writeString(name)
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeString(minPriceString)
    }

    companion object CREATOR : Parcelable.Creator<PromotionalCodeModel> {
        /**
         * Reads run in the same order as the writes. code and type use !!, so a parcel without
         * them throws instead of building a model.
         */
        override fun createFromParcel(parcel: Parcel): PromotionalCodeModel {
            return PromotionalCodeModel(
                MyDate.CREATOR.createFromParcel(parcel),
                MyDate.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                parcel.readString(),
                PromotionalCodeType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PromotionalCodeModel?> {
            return arrayOfNulls(size)
        }
    }
}
