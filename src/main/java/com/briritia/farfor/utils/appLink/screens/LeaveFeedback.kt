/*
 * Field-less screen target that matches any other LeaveFeedback instance and is parcelled as a
 * single int flag.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

class LeaveFeedback : AppLinkScreen {
  override fun test(other: AppLinkScreen): Boolean {
    return other is LeaveFeedback
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Always 1, so createFromParcel rebuilds an instance rather than returning null.
    dest.writeInt(1)
  }

  companion object CREATOR : Parcelable.Creator<LeaveFeedback> {
    override fun createFromParcel(parcel: Parcel): LeaveFeedback? {
      return when (parcel.readInt()) {
        0 -> null
        else -> LeaveFeedback()
      }
    }

    override fun newArray(size: Int): Array<LeaveFeedback?> {
      return arrayOfNulls(size)
    }
  }
}
