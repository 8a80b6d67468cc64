/*
 * Holds a title and message that can be passed through a Parcel, plus a handled flag kept only in
 * memory.
 */
package com.briritia.farfor.models

import android.os.Parcel
import android.os.Parcelable

class NotificationMessage : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationMessage> =
            object : Parcelable.Creator<NotificationMessage> {
                // Reads title then message, the order writeToParcel uses; a null string there
                // makes the assertion throw.
                override fun createFromParcel(source: Parcel) = NotificationMessage(
                    source.readString()!!, source.readString()!!
                )

                override fun newArray(size: Int) : Array<NotificationMessage?>  = arrayOfNulls(size)
            }
    }

    val title: String
    val message: String
    /**
     * Not written to the parcel, so a restored message starts unhandled.
     */
    var handled = false

    constructor(title: String, message: String) {
        this.title = title
        this.message = message
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
    }
}
