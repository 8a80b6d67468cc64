/*
 * Holds one dish as Gson reads it from JSON, using the SerializedName keys, and lets it pass
 * between Android components as a Parcelable or Java Serializable. It also takes part in a smart
 * adapter list through ISmartModel's identity and content checks. writeToParcel and
 * CREATOR.createFromParcel must handle fields in exactly the same order. Each nullable field is
 * preceded by an int flag, 1 when present and 0 when null, so the reader knows whether a value
 * follows. Tag filters are derived from filters on first request and cached.
 */
package com.briritia.farfor.models

import android.os.Parcel
import android.os.Parcelable
import com.briritia.farfor.adapters.smartAdapter.ISmartModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The Kotlin default values apply only to Kotlin calls that omit those arguments; createFromParcel
 * passes every argument positionally, in declaration order.
 */
data class DishModel(val id: Int,
                     val name: String,
                     val description: String,
                     @SerializedName("absolute_list_image_url")
                     val picture: String,
                     @SerializedName("absolute_image_url")
                     val bigPicture: String,
                     val modifications: ArrayList<ModificationModel>?,
                     @SerializedName("isDrink")
                     val isDrink: Boolean = false,
                     val filters: List<FilterModel>,
                     val elements: Int?,
                     val components: List<DishComponentSchema>?,
                     var asHighlight: Boolean = false,
                     var hoverBackgroundColor: Int?,
                     var hoverColor: Int?,
                     var highlightText: String?,
                     @SerializedName("category_slug")
                     val categorySlug: String,
                     @SerializedName("slug")
                     val slug: String,
                     @SerializedName("hasHalfPortions")
                     val hasHalfPortions: Boolean = false,
                     @SerializedName("parent_id")
                     val parentId: Int?,
                     @SerializedName("detail_id")
                     val detailId: Int?,
                     @SerializedName("price")
                     val price: Float?) : DishExtraData(), Serializable, Parcelable,
        ISmartModel {

    /**
     * count is declared in the body, not the constructor, so it is neither parcelled nor part of
     * the data-class equals; a dish rebuilt from a Parcel starts with count 0.
     */
    var count = 0
        set(value) {
        field = value
    }

    // Filters that qualify as tags, computed on first access and cached
    private var tags: List<FilterModel>? = null

    /**
     * A filter counts as a tag only with a non-empty pngImage and both hover colours set; a null
     * pngImage fails the first check, and an empty one fails the second.
     */
    private fun isTag(filterModel: FilterModel) = filterModel.pngImage != null &&
            filterModel.pngImage?.isNotEmpty() == true &&
            filterModel.hoverBackgroundColor != null &&
            filterModel.hoverColor != null

    /**
     * Tags are filtered once and then reused; the cache is never cleared, which relies on filters
     * being a read-only val.
     */
    fun getTags(): List<FilterModel> {
        if (tags == null) {
            tags = filters
                    .filter { isTag(it) }
        }

        // The !! cannot fail here, because the branch above assigns the list whenever tags was
        // null.
        return tags!!
    }

    /**
     * Fills the tags cache and reads each tag's backgroundColor, discarding the value.
     */
    fun initCalculatedProperies() {
        getTags().forEach {
            it.backgroundColor
        }
    }

    /**
     * 0 means the parcelled contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Content comparison defers entirely to the inherited implementation.
     */
    override fun isContentsTheSame(other: Any): Boolean {
        return super.isContentsTheSame(other)
    }

    /**
     * Row identity rests on id alone, so two dishes with the same id are treated as the same item
     * even when other fields differ; content changes are judged by isContentsTheSame.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return if (other !is DishModel) {
            false
        } else {
            other.id == id

        }
    }

    /**
     * Example of the flag scheme: elements = 5 writes 1 then 5, while elements = null writes a
     * single 0; the reader consumes the extra int only after seeing a 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(picture)
        dest.writeString(bigPicture)
        // Modifications are written element by element with writeSerializable, while filters and
        // components use their own writeToParcel.
        if (modifications != null) {
            dest.writeInt(1)
            dest.writeInt(modifications.size)
            modifications.forEach {
                dest.writeSerializable(it)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (isDrink) 1 else 0)
        // filters is non-null, so only its size is written, with no presence flag.
        val filtersSize = filters.size
        dest.writeInt(filtersSize)
        filters.forEach {
            it.writeToParcel(dest, 0)
        }
        if(elements != null) {
            dest.writeInt(1)
            dest.writeInt(elements)
        } else {
            dest.writeInt(0)
        }
        if (components != null) {
            dest.writeInt(1)
            dest.writeInt(components.size)
            components.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (asHighlight) 1 else 0)
        if (hoverBackgroundColor != null) {
            dest.writeInt(1)
            dest.writeInt(hoverBackgroundColor!!)
        } else {
            dest.writeInt(0)
        }
        if (hoverColor != null) {
            dest.writeInt(1)
            dest.writeInt(hoverColor!!)
        } else {
            dest.writeInt(0)
        }
        // These three strings are written without flags, since writeString accepts null itself.
        dest.writeString(highlightText)
        dest.writeString(categorySlug)
        dest.writeString(slug)
        dest.writeInt(if (hasHalfPortions) 1 else 0)
        if (parentId != null) {
            dest.writeInt(1)
            dest.writeInt(parentId)
        } else {
            dest.writeInt(0)
        }
        if (detailId != null) {
            dest.writeInt(1)
            dest.writeInt(detailId)
        } else {
            dest.writeInt(0)
        }
        if (price != null) {
            dest.writeInt(1)
            dest.writeFloat(price)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DishModel> {
            // Every read below mirrors a write in writeToParcel in the same order; reordering
            // either side shifts all later fields.
            override fun createFromParcel(source: Parcel): DishModel {
                val id = source.readInt()
                val name = source.readString()
                val description = source.readString()
                val picture = source.readString()
                val bigPicture = source.readString()
                val modificationNotNull = source.readInt() != 0
                var modifications: ArrayList<ModificationModel>? = null
                if (modificationNotNull) {
                    var size = source.readInt()
                    modifications = arrayListOf()
                    // The post-decrement runs the body exactly size times: for size 3 it tests 3,
                    // 2 and 1, then stops at 0.
                    while (size-- != 0) {
                        modifications!!.add(source.readSerializable() as ModificationModel)
                    }
                }
                val isDrink = source.readInt() != 0
                // filters is restored as an empty list when the stored count is 0, never as null.
                val filters = arrayListOf<FilterModel>()
                var size = source.readInt()
                while (size-- != 0) {
                    filters.add(FilterModel.CREATOR.createFromParcel(source))
                }
                val elementsNotNull = source.readInt() != 0
                var elements: Int? = null
                if (elementsNotNull) {
                    elements = source.readInt()
                }
                val componentsNotNull = source.readInt() != 0
                var components: ArrayList<DishComponentSchema>? = null
                if (componentsNotNull) {
                    var size = source.readInt()
                    components = arrayListOf()
                    while (size-- != 0) {
                        components.add(DishComponentSchema.CREATOR.createFromParcel(source))
                    }
                }
                val asHighlight = source.readInt() != 0
                val hoverBackgroundNotNull = source.readInt() != 0
                var hoverBackgroundColor: Int? = null
                if (hoverBackgroundNotNull) {
                    hoverBackgroundColor = source.readInt()
                }
                val hoverColorNotNull = source.readInt() != 0
                var hoverColor: Int? = null
                if (hoverColorNotNull) {
                    hoverColor = source.readInt()
                }
                val highlightTest = source.readString()
                val categorySlug = source.readString()
                val slug = source.readString()
                val hasHalfPortions = source.readInt() != 0;
                val parentIdNotNull = source.readInt() != 0
                var parentId: Int? = null
                if (parentIdNotNull) {
                    parentId = source.readInt()
                }
                val detailIdNotNull = source.readInt() != 0
                var detailId: Int? = null
                if (detailIdNotNull) {
                    detailId = source.readInt()
                }
                val priceNotNull = source.readInt() != 0
                var price: Float? = null
                if (priceNotNull) {
                    price = source.readFloat()
                }

                // highlightTest carries the highlightText value; the arguments follow the
                // constructor's declaration order.
                return DishModel(id, name, description, picture, bigPicture, modifications, isDrink,
                        filters, elements, components, asHighlight, hoverBackgroundColor, hoverColor,
                        highlightTest,categorySlug, slug, hasHalfPortions, parentId, detailId, price)
            }

            // Required by Parcelable.Creator for building arrays of this type.
            override fun newArray(size: Int): Array<DishModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
