/*
 * Describes a city with its type, country and state, read by Gson and passed between components as
 * a Parcelable. Two cities are equal when cityId and cityType match, whatever id, name or domain
 * prefix they hold, and hashCode uses the same two fields. Parceling writes each nullable part
 * behind a 1 or 0 flag, and the creator must read them in the same order.
 */
package com.briritia.farfor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class City(
    @SerializedName("id")
    var id: Int,
    @SerializedName("city_id")
    var cityId: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("type")
    var cityType: CityType?,
    @SerializedName("domain_prefix")
    var domainPrefix: String,
    @SerializedName("country")
    val country: Country?,
    @SerializedName("state")
    val cityState: CityState?

) : Parcelable {

    /**
     * Throws if cityType is null, since !! is applied before serverTypeName is read.
     */
    val type get() = cityType!!.serverTypeName

    override fun toString(): String {
        return name ?: ""
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as City

        if (cityId != other.cityId) return false
        if (cityType != other.cityType) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the 31 multiplier; cityId 2 with a null type gives 62.
        var result = cityId
        result = 31 * result + (cityType?.hashCode() ?: 0)
        return result
    }



    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(cityId)
        parcel.writeString(name)
        if (cityType != null) {
            parcel.writeInt(1)
            // The enum constant name is written, not serverTypeName, so valueOf can restore it on
            // read.
            parcel.writeString(cityType!!.name)
        } else parcel.writeInt(0)
        parcel.writeString(domainPrefix)
        if (country != null) {
            parcel.writeInt(1)
            country.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (cityState != null) {
            parcel.writeInt(1)
            cityState.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
    }

    class Creator : Parcelable.Creator<City> {
        override fun createFromParcel(parcel: Parcel): City? {
            return City(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) CityType.valueOf(parcel.readString()) else null,
                parcel.readString(),
                if (parcel.readInt() != 0) Country.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) CityState.CREATOR.createFromParcel(parcel)  else null
            )
        }

        override fun newArray(size: Int): Array<City?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<City> = Creator()

        // Searches from the last type, so the last match wins
        fun parseType(type :String) : CityType? {
            // Returns null when no constant's serverTypeName equals the given text.
            CityType.values().reversed().forEach { if(it.serverTypeName==type) return  it}
            return null
        }
    }
}
