/*
 * Field-less promotion codes screen target; any two instances match through classTest, and
 * parcelling stores only an int flag.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

class PromotionCodesPages() : AppLinkScreen {
  override fun test(other: AppLinkScreen): Boolean {
    return classTest(other)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }

  companion object CREATOR : Parcelable.Creator<PromotionCodesPages> {
    override fun createFromParcel(parcel: Parcel): PromotionCodesPages? {
      // 0 yields null and every other value a new instance, so the 1 written above restores a
      // target.
      return when (parcel.readInt()) {
        0 -> null
        else -> PromotionCodesPages()
      }
    }

    override fun newArray(size: Int): Array<PromotionCodesPages?> {
      return arrayOfNulls(size)
    }
  }
}
