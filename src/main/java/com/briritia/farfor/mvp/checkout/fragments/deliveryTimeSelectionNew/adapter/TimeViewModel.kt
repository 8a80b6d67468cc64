/*
 * Selectable time option labelled by its time string; checked starts false, and tags holds extra
 * values by integer key.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.adapter

import com.briritia.farfor.utils.CheckableDialog

class TimeViewModel(val time: String) : CheckableDialog.ChecableItem{
    override fun toString(): String = time
    override var checked: Boolean = false
    val tags: HashMap<Int, Any> = HashMap()
}
