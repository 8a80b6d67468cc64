/*
 * Describes a screen that carries no data and is saved in a Parcel as the single int 1. Any two
 * WokBuilder instances match each other, since test checks only the type.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

class WokBuilder : AppLinkScreen {
    override fun test(other: AppLinkScreen): Boolean = other is WokBuilder

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WokBuilder> = object : Parcelable.Creator<WokBuilder> {
            // A stored 0 turns into null, so callers reading this from a Parcel must accept a
            // missing screen.
            override fun createFromParcel(parcel: Parcel) = if (parcel.readInt() == 0) null else WokBuilder()

            override fun newArray(i: Int): Array<WokBuilder?> = arrayOfNulls(i)
        }
    }
}
