/*
 * Field-less menu screen target; all instances match each other through classTest, and parcelling
 * stores only an int flag.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

class MenuScreenLink : AppLinkScreen {
  override fun test(other: AppLinkScreen): Boolean {
    return classTest(other)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }

  companion object CREATOR : Parcelable.Creator<MenuScreenLink> {
    override fun createFromParcel(parcel: Parcel): MenuScreenLink? {
      // 0 maps to null and any other value to a new instance; writeToParcel supplies 1.
      return when (parcel.readInt()) {
        0 -> null
        else -> MenuScreenLink()
      }
    }

    override fun newArray(size: Int): Array<MenuScreenLink?> {
      return arrayOfNulls(size)
    }
  }
}
