/*
 * Parcelable command carrying a category slug, with no test method, parcelled as the slug string
 * alone.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

class OpenCategoryCommand(val slug: String) : OpenScreenCommand {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Must stay in step with createFromParcel, which reads this one string back.
    dest.writeString(slug)
  }

  companion object CREATOR : Parcelable.Creator<OpenCategoryCommand> {
    override fun createFromParcel(parcel: Parcel): OpenCategoryCommand {
      return OpenCategoryCommand(parcel.readString())
    }

    override fun newArray(size: Int): Array<OpenCategoryCommand?> {
      return arrayOfNulls(size)
    }
  }
}
