/*
 * Open base giving subclasses a tagOpened flag. Being transient keeps it out of Java serialization
 * and, by default, Gson.
 */
package com.briritia.farfor.models

import kotlin.jvm.Transient

open class DishExtraData {
    @Transient
    var tagOpened: Boolean = false
}
