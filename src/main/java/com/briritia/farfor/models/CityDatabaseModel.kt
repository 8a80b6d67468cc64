/*
 * Maps a city to an ORMLite row in the "cities" table and can also travel through Android parcels.
 * buildEntity copies a City into this model. writeToParcel and Creator must read and write the
 * fields in the same order. equals and hashCode both rely only on cityId and type.
 */
package com.briritia.farfor.models

import android.os.Parcel
import android.os.Parcelable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import kotlin.jvm.JvmField

@DatabaseTable(tableName = "cities")
class CityDatabaseModel(
    @DatabaseField
    var id: Int,

    @DatabaseField
    var cityId: Int,

    @DatabaseField
    var name: String,

    @DatabaseField
    var type: String,

    @DatabaseField
    var domainPrefix: String,

    @DatabaseField
    val countryName: String?,

    @DatabaseField
    val countryCode: Int?) : Parcelable {

    /**
     * ORMLite builds rows through a no-arg constructor, so this one fills placeholder values:
     * zeros, empty strings and a countryCode of -1.
     */
    constructor() : this(0, 0, "", "", "", "", -1)

    /**
     * id_type is the primary key for the table, so a row is unique by its (id, type) pair rather
     * than by id alone.
     */
    @DatabaseField(id = true)
    private var id_type: String

    /**
     * This runs once at construction, so id 5 with type "city" gives "5_city". Reassigning id or
     * type later leaves the key unchanged.
     */
    init {
        id_type = "${id}_${type}"
    }

    override fun toString() = name ?: ""

    /**
     * Two cities are equal when they share cityId and type. id, name, prefix and country are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val city = other as CityDatabaseModel
        return if (cityId != city.cityId) false else type == city.type
    }

    /**
     * This hash uses the same two fields as equals, so equal cities hash alike. For example,
     * cityId 3 gives 93 + type.hashCode().
     */
    override fun hashCode(): Int {
        var result = cityId
        result = 31 * result + type.hashCode()
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeInt(cityId)
            writeString(name)
            writeString(type)
            writeString(domainPrefix)
            writeString(countryName)
            // countryCode is nullable, so a 1 or 0 marker goes first and Creator reads the marker
            // before deciding whether an int follows.
            if (countryCode != null) {
                writeInt(1)
                writeInt(countryCode)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        /**
         * When city.country is null, both countryName and countryCode become null.
         */
        fun buildEntity(city: City) =
            CityDatabaseModel(city.id, city.cityId, city.name, city.type, city.domainPrefix, city.country?.name, city.country?.code)

        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<CityDatabaseModel> {
        /**
         * The reads follow writeToParcel exactly. The final marker int decides whether countryCode
         * is read or left null.
         */
        override fun createFromParcel(parcel: Parcel) = CityDatabaseModel(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<CityDatabaseModel?>(size)

    }
}
