/*
 * Screen target keyed by a category slug and parcelled as that one string.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcel
import android.os.Parcelable

class CategoryLink(val slug: String) : AppLinkScreen {
  override fun test(other: AppLinkScreen): Boolean {
    return when {
      this === other -> true
      // The class check runs first so the cast below cannot fail; then the slugs decide, so "a"
      // matches "a" but not "b".
      javaClass != other.javaClass -> false
      else -> slug == (other as CategoryLink).slug
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(slug)
  }

  companion object CREATOR : Parcelable.Creator<CategoryLink> {
    override fun createFromParcel(parcel: Parcel): CategoryLink {
      return CategoryLink(parcel.readString())
    }

    override fun newArray(size: Int): Array<CategoryLink?> {
      return arrayOfNulls(size)
    }
  }
}
