/*
 * Holds one filter entry parsed from JSON by its SerializedName keys, plus UI state: a selection
 * flag, a cached background color and a lazily created observable flag. It can travel through a
 * Parcel or Java serialization. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. backgroundColor fills the cache that writeToParcel then carries over,
 * so a restored copy need not convert again.
 */
package com.briritia.farfor.models

import android.os.Parcel
import android.os.Parcelable
import com.briritia.farfor.utils.ObservableObject
import com.briritia.farfor.utils.color.ColorUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FilterModel(
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    val name: String,
    val image: String?,
    @SerializedName("hover_background_color")
    val hoverBackgroundColor: String?,
    @SerializedName("hover_color")
    var hoverColor: String?,
    @SerializedName("image_png")
    val pngImage: String?,
    var isSelected: Boolean = false,
    var backgroundColorCaculated: Int? = null,
    @SerializedName("as_highlight")
    val asHighlight: Boolean
) : Parcelable, Serializable {

    /**
     * Reads in write order; the nullable cached color comes as a presence int, followed by the
     * value only when that int is non-zero.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        0 != source.readInt(),
        if (source.readInt() != 0) source.readInt() else null,
        0 != source.readInt()
    )

    /**
     * Not written to the parcel, so a restored copy gets a new flag starting at false.
     */
    private var tagOpened: ObservableObject<Boolean>? = null

    /**
     * Converts hoverBackgroundColor once and keeps the result in backgroundColorCaculated; a null
     * string is handed to the converter as empty.
     */
    val backgroundColor: Int get() {
        if (backgroundColorCaculated == null) {
            backgroundColorCaculated = ColorUtils.convertColorToInt(hoverBackgroundColor ?: "")
        }
        return backgroundColorCaculated!!
    }

    val tagFlag: ObservableObject<Boolean>
        get() {
            if (tagOpened == null) {
                tagOpened = ObservableObject(false)
            }
            return tagOpened!!
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(name)
            writeString(image)
            writeString(hoverBackgroundColor)
            writeString(hoverColor)
            writeString(pngImage)
            writeInt((if (isSelected) 1 else 0))
            // Presence marker: a cached color of 5 writes 1 then 5, while an empty cache writes
            // only 0, matching the reader.
            writeInt(if (null != backgroundColorCaculated) 1 else 0)
            backgroundColorCaculated?.let { writeInt(it) }
            writeInt(if (asHighlight) 1 else 0)
        }


    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android looks up to rebuild instances from
         * a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FilterModel> = object : Parcelable.Creator<FilterModel> {
            override fun createFromParcel(source: Parcel): FilterModel = FilterModel(source)
            override fun newArray(size: Int): Array<FilterModel?> = arrayOfNulls(size)
        }
    }


}
