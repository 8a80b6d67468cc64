/*
 * Screen target for a product within a category, parcelled as categoryId then productId.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

data class ProductLink(val categoryId: String, val productId: String) : AppLinkScreen {
  override fun test(other: AppLinkScreen): Boolean {
    // Data-class equality needs both ids to be equal, so ("c", "p") matches ("c", "p") but not
    // ("c", "q").
    return this == other
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(categoryId)
    dest.writeString(productId)
  }

  companion object CREATOR : Parcelable.Creator<ProductLink> {
    override fun createFromParcel(parcel: Parcel): ProductLink {
      // Reads in the same order that writeToParcel writes.
      return ProductLink(parcel.readString(), parcel.readString())
    }

    override fun newArray(size: Int): Array<ProductLink?> {
      return arrayOfNulls(size)
    }
  }
}
