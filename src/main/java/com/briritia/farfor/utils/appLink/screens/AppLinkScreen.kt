/*
 * Parcelable screen targets compared through test; classTest counts any two objects of one runtime
 * class as a match.
 */
package com.briritia.farfor.utils.appLink.screens

import android.os.Parcelable

interface AppLinkScreen : Parcelable {
  infix fun test(other: AppLinkScreen): Boolean

  infix fun classTest(other: Any?): Boolean {
    return when {
      this === other -> true
      javaClass != other?.javaClass -> false
      else -> true
    }
  }
}
