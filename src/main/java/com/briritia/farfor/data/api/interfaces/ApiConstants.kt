/*
 * Two strings readable everywhere but assignable only inside this object.
 */
package com.briritia.farfor.data.api.interfaces

object ApiConstants {

    var PLATFORM_ANDROID = "Android"
        private set
    var PLATROFM = "platform"
        private set
}
