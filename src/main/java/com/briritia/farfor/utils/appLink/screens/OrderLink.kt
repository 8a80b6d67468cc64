/*
 * Screen target for one order id, parcelled as that int.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

data class OrderLink(val orderId: Int) : AppLinkScreen {
  override fun test(other: AppLinkScreen): Boolean {
    // Data-class equality compares orderId, so OrderLink(5) matches OrderLink(5) but not
    // OrderLink(6) or a target of another class.
    return other == this
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(orderId)
  }

  companion object CREATOR : Parcelable.Creator<OrderLink> {
    override fun createFromParcel(parcel: Parcel): OrderLink {
      return OrderLink(parcel.readInt())
    }

    override fun newArray(size: Int): Array<OrderLink?> {
      return arrayOfNulls(size)
    }
  }
}
