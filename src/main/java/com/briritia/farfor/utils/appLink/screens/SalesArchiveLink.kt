/*
 * Field-less sales archive screen target matched by class alone through classTest, parcelled as an
 * int flag.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

class SalesArchiveLink() : AppLinkScreen {
  override fun test(other: AppLinkScreen): Boolean {
    return classTest(other)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }

  companion object CREATOR : Parcelable.Creator<SalesArchiveLink> {
    override fun createFromParcel(parcel: Parcel): SalesArchiveLink? {
      // Reading 0 returns null; the 1 from writeToParcel returns a new instance.
      return when (parcel.readInt()) {
        0 -> null
        else -> SalesArchiveLink()
      }
    }

    override fun newArray(size: Int): Array<SalesArchiveLink?> {
      return arrayOfNulls(size)
    }
  }
}
