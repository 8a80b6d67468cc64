/*
 * Parcelable command naming a dish by category and dish slug, parcelled as two strings.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

class OpenDishCommand(val category: String, val dishSlug: String) : OpenScreenCommand {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The write order must match the read order in createFromParcel: category first, then
    // dishSlug.
    dest.writeString(category)
    dest.writeString(dishSlug)
  }

  companion object CREATOR : Parcelable.Creator<OpenDishCommand> {
    override fun createFromParcel(parcel: Parcel): OpenDishCommand {
      return OpenDishCommand(parcel.readString(), parcel.readString())
    }

    override fun newArray(size: Int): Array<OpenDishCommand?> {
      return arrayOfNulls(size)
    }
  }
}
