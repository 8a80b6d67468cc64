/*
 * Holds a saved delivery address, builds display strings from it, and passes between Android
 * components as a Parcelable. stringifyAddressFull puts the city name in front of the text from
 * stringifyAddressShort. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, with an int flag before the optional city.
 */
package com.briritia.farfor.models.address

import android.os.Parcel
import android.os.Parcelable

import com.briritia.farfor.models.City
import com.briritia.farfor.models.Street
import com.briritia.farfor.utils.stringProvider.StringProvider

import ru.farfor.R

class AddressModel(
    val city: City?,
    val apartment: String?,
    val street: Street,
    val intercom: String,
    val porch: String,
    val house: String,
    val notes: String,
    val floor: String,
    val id: Int,
    val settelment: String?
) : Parcelable, IAddress {
    /**
     * A UI selection flag. It is not written to the parcel, so a copy read back from a Parcel
     * always starts as false.
     */
    var selected = false

    fun stringifyAddressShort(stringProvider: StringProvider): String {
        val address = StringBuilder()
        address.append(street.name).append(" ")
        address.append(house).append(" ")
        // The apartment part is added only when the apartment is non-null and non-empty. For
        // example, street Lenina, house 5 and apartment 12 give "Lenina 5 <apartment_short> 12".
        apartment?.takeIf { it.isNotEmpty() }?.let {
            address.append(stringProvider.getString(R.string.apartment_short)).append(" ")
            address.append(apartment)
        }
        return address.toString()
    }

    fun stringifyAddressFull(stringProvider: StringProvider): String {
        val addressFull = StringBuilder()
        val addressShort = stringifyAddressShort(stringProvider)
        // The city name and a comma go in front only when both the city and its name are non-null.
        city?.name?.let { address ->
            addressFull.append(address).append(", ")
        }
        addressFull.append(addressShort)

        return addressFull.toString()
    }

    override fun getLocationId(): Int = id

    /**
     * Reads a 1/0 flag to decide whether a City follows. A Street is always read, because one is
     * always written.
     */
    constructor(source: Parcel) : this(
            if (source.readInt() != 0) City.CREATOR.createFromParcel(source) else null,
            source.readString(),
            (Street.CREATOR.createFromParcel(source)),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Writes 1 and then the city, or only 0, which matches the flag that the Parcel
        // constructor reads first.
        if (city != null) {
            writeInt(1)
            city.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeString(apartment)
        street.writeToParcel(this, 0)
        writeString(intercom)
        writeString(porch)
        writeString(house)
        writeString(notes)
        writeString(floor)
        writeInt(id)
        writeString(settelment)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressModel> = object : Parcelable.Creator<AddressModel> {
            override fun createFromParcel(source: Parcel): AddressModel = AddressModel(source)
            override fun newArray(size: Int): Array<AddressModel?> = arrayOfNulls(size)
        }
    }
}
