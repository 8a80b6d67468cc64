/*
 * Holds a promotion in display form, with MyDate dates and non-null title and short description,
 * and passes it between Android components through a Parcel. buildDateString turns the optional
 * start and end dates into localized validity text. writeToParcel and CREATOR.createFromParcel
 * must keep the same field order, because the parcel stores values by position. Nullable nested
 * objects get a 1/0 presence flag, which the reader checks before handing off to the nested
 * CREATOR.
 */
package com.briritia.farfor.models.promotion

import android.os.Parcel
import android.os.Parcelable

import com.briritia.farfor.models.promotional.PromotionalCodeModel
import com.briritia.farfor.utils.TimeFormater
import com.briritia.farfor.utils.model.time.MyDate
import com.briritia.farfor.utils.stringProvider.StringProvider

import ru.farfor.R

class PromotionModel(
        val codes: PromotionalCodeModel?,
        val description: String,
        val title: String,
        val image: String?,
        val archive: Boolean,
        val visible: Boolean,
        val dateFrom: MyDate?,
        val dateTo: MyDate?,
        val shortDescription: String,
        val seo: SeoDtoIn,
        val slug: String
) : Parcelable {
    /**
     * Returns the from part, a space, then the to part. With only dateTo set there is no leading
     * space. With only dateFrom set a trailing space remains. With neither set the result is
     * empty.
     */
    fun buildDateString(stringProvider: StringProvider): String {
        val from = dateFrom?.run {
            TimeFormater.dateFormat.format(this.convertToDate())
        }
        val to = dateTo?.run {
            TimeFormater.dateFormat.format(this.convertToDate())
        }
        val stringBuilder = StringBuilder()
        if (from != null) {
            stringBuilder.append(stringProvider.getString(R.string.promotion_list_validity_from_tempalte, from)).append(" ")
        }
        if (to != null) {
            stringBuilder.append(stringProvider.getString(R.string.promotion_list_validity_to_tempalte, to))
        }
        return stringBuilder.toString()
    }


    /**
     * codes, dateFrom and dateTo each come after an int flag, 1 if present and 0 if absent. seo is
     * written without a flag because its type is non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (codes != null) {
            parcel.writeInt(1)
            codes.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeInt(if (archive) 1 else 0)
        parcel.writeInt(if (visible) 1 else 0)
        if (dateFrom != null) {
            parcel.writeInt(1)
            dateFrom.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (dateTo != null) {
            parcel.writeInt(1)
            dateTo.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        parcel.writeString(shortDescription)
        // seo is written inline with no presence flag, so createFromParcel always reads a SeoDtoIn
        // at this position.
        seo.writeToParcel(parcel, 0)
        parcel.writeString(slug)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PromotionModel> {
        override fun createFromParcel(parcel: Parcel): PromotionModel {
            // Kotlin evaluates arguments left to right, so each read consumes the parcel in the
            // order writeToParcel wrote it. Each flag int is read before its object.
            return PromotionModel(if (parcel.readInt() == 0) null else PromotionalCodeModel.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else MyDate.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else MyDate.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    SeoDtoIn.CREATOR.createFromParcel(parcel),
                    parcel.readString()
            )
        }

        /**
         * Gives an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<PromotionModel?> {
            return arrayOfNulls(size)
        }
    }


}
