/*
 * Describes a screen that carries no data. Writing it to a Parcel stores only the marker int 1,
 * and CREATOR returns a new instance unless that int reads 0, in which case it returns null.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

class SettingsLinkPage : AppLinkScreen {
    /**
     * Matching is delegated to classTest, so the rule for whether two screens count as equal lives
     * there, not here.
     */
    override fun test(other: AppLinkScreen): Boolean = classTest(other)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsLinkPage> = object : Parcelable.Creator<SettingsLinkPage> {
            override fun createFromParcel(parcel: Parcel) = if (parcel.readInt() == 0) null else SettingsLinkPage()

            override fun newArray(i: Int): Array<SettingsLinkPage?> = arrayOfNulls(i)
        }
    }
}
