/*
 * Builds the User-Agent string from a device UUID and the running Android release.
 */
package com.briritia.farfor.data

import android.os.Build

class DataUtils {
    companion object {
        fun buildUserAgent(uuid: String):String{
            return "FoodShop/21.01.04 ($uuid; android ${Build.VERSION.RELEASE}) okhttp/3.12.1"
        }
    }
}
