/*
 * Screen target for one promotion page string, matched by data-class equality on that string and
 * parcelled as it.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

data class SaleLinkPage(val promotionPage: String) : AppLinkScreen {
  override fun test(other: AppLinkScreen): Boolean {
    return other == this
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(promotionPage)
  }

  companion object CREATOR : Parcelable.Creator<SaleLinkPage> {
    override fun createFromParcel(parcel: Parcel): SaleLinkPage {
      // The non-null assertion throws if the parcel holds a null string here.
      return SaleLinkPage(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<SaleLinkPage?> {
      return arrayOfNulls(size)
    }
  }
}
