/*
 * Describes a tapped push notification: an optional URL to open, the message id and an optional
 * button id. It is parceled so it can pass between Android components.
 */
package com.briritia.farfor.models.push

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class PushInfo(val urlToOpen: Uri?, val messageId: String, val buttonId: String?): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable also handles a null Uri, and readParcelable then returns null. The class
        // loader given on read is used to recreate the Uri.
        parcel.writeParcelable(urlToOpen, flags)
        parcel.writeString(messageId)
        parcel.writeString(buttonId)
    }

    companion object CREATOR: Parcelable.Creator<PushInfo> {
         override fun createFromParcel(parcel: Parcel): PushInfo {
            // Fields are read in write order, and messageId is asserted non-null with !!.
            return PushInfo(parcel.readParcelable(PushInfo::class.java.classLoader), parcel.readString()!!, parcel.readString())
        }

         override fun newArray(size: Int): Array<PushInfo?> {
            return arrayOfNulls(size)
        }
    }
}
