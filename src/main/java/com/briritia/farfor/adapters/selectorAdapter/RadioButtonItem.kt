/*
 * Mutable row model holding the display text, selection flag and a caller-attached tag.
 */
package com.briritia.farfor.adapters.selectorAdapter

class RadioButtonItem(
        var text: String = ""
) {
    var selected: Boolean = false
    var tag: Any? = null
}
