/*
 * Field-less screen target whose instances all match one another through classTest and survive
 * parcelling as a single int flag.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

class BondusLink() : AppLinkScreen {
  override fun test(other: AppLinkScreen): Boolean {
    return classTest(other)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }

  companion object CREATOR : Parcelable.Creator<BondusLink> {
    override fun createFromParcel(parcel: Parcel): BondusLink? {
      // A read 0 yields null; the 1 written by writeToParcel yields a fresh instance.
      return when (parcel.readInt()) {
        0 -> null
        else -> BondusLink()
      }
    }

    override fun newArray(size: Int): Array<BondusLink?> {
      return arrayOfNulls(size)
    }
  }
}
