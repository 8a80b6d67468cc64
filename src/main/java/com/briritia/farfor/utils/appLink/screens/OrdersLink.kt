/*
 * Field-less orders screen target matched by class alone through classTest and parcelled as an int
 * flag.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

class OrdersLink() : AppLinkScreen {
  override fun test(other: AppLinkScreen): Boolean {
    return classTest(other)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }

  companion object CREATOR : Parcelable.Creator<OrdersLink> {
    override fun createFromParcel(parcel: Parcel): OrdersLink? {
      // A 0 gives null; the 1 from writeToParcel gives a fresh OrdersLink.
      return when (parcel.readInt()) {
        0 -> null
        else -> OrdersLink()
      }
    }

    override fun newArray(size: Int): Array<OrdersLink?> {
      return arrayOfNulls(size)
    }
  }
}
