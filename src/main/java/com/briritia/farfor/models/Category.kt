/*
 * Describes a catalogue category read by Gson and passed between Android components as
 * Serializable or Parcelable. writeToParcel and Creator.createFromParcel share one field order: id
 * behind a flag, six strings, filters behind a flag and count, then the list image URL.
 */
package com.briritia.farfor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Category(

    @SerializedName("id")
    var id: Int?,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("type")
    var type: String? = null,

    var uri: String? = null,

    @SerializedName("slug")
    var slug: String? = null,

    @SerializedName("price_widget")
    var priceWidget: String? = null,

    @SerializedName("absolute_icon_url")
    var icon: String? = null,

    @SerializedName("filters")
    var filters: List<FilterModel>? = null,
    @SerializedName("absolute_list_image_url")
    var absoluteListImageUrl: String? = null

) : Serializable, Parcelable {

    /**
     * A new Gson is made per call; a null filters list gives the JSON text null.
     */
    fun getFilter(): String = Gson().toJson(filters)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1 or 0 flag comes before id so the reader can tell null from a value; id 5 is written
        // as 1 then 5.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        } else parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(uri)
        parcel.writeString(slug)
        parcel.writeString(priceWidget)
        parcel.writeString(icon)
        if (filters != null) {
            parcel.writeInt(1)
            // The count goes first so createFromParcel knows how many FilterModel entries to read.
            parcel.writeInt(filters!!.size)
            filters!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
        parcel.writeString(absoluteListImageUrl)
    }

    class Creator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category? {
            val id = if (parcel.readInt() != 0) parcel.readInt() else null
            val name = parcel.readString()
            val typeStr = parcel.readString()
            val uri = parcel.readString()
            val slug = parcel.readString()
            val priceWidget = parcel.readString()
            val icon = parcel.readString()
            val filters = if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                ArrayList<FilterModel>(count).apply {
                    repeat(count) {
                        // FilterModel's creator must consume exactly what its writeToParcel wrote,
                        // or every later read shifts.
                        add(FilterModel.CREATOR.createFromParcel(parcel) as FilterModel)
                    }
                }
            } else null
            val absoluteListImageUrl = parcel.readString()
            return Category(id, name, typeStr, uri, slug, priceWidget, icon, filters, absoluteListImageUrl)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Parcelable lookup expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = Creator()
    }

}
