/*
 * Field-less command parcelled as one int flag.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

class OpenMenu : OpenScreenCommand {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Always 1; createFromParcel returns null only for 0, so a written OpenMenu reads back as a
    // new instance.
    dest.writeInt(1)
  }

  companion object CREATOR : Parcelable.Creator<OpenMenu> {
    override fun createFromParcel(parcel: Parcel): OpenMenu? {
      return when (parcel.readInt()) {
        0 -> null
        else -> OpenMenu()
      }
    }

    override fun newArray(size: Int): Array<OpenMenu?> {
      return arrayOfNulls(size)
    }
  }
}
