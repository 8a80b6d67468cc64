/*
 * Sales screen target carrying an optional anchor, exposed through IAnchorReceiver and parcelled
 * as one nullable string.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

data class SalesLink(private var m_anchor: String? = null) : AppLinkScreen, IAnchorReceiver {
  override fun test(other: AppLinkScreen): Boolean {
    // Data-class equality compares m_anchor, so two targets with null anchors match, and setting
    // anchor later changes the result.
    return (other as Any) == (this as Any)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(m_anchor)
  }

  override var anchor: String?
    get() = m_anchor
    set(value) {
      m_anchor = value
    }

  companion object CREATOR : Parcelable.Creator<SalesLink> {
    override fun createFromParcel(parcel: Parcel): SalesLink {
      return SalesLink(parcel.readString())
    }

    override fun newArray(size: Int): Array<SalesLink?> {
      return arrayOfNulls(size)
    }
  }
}
