/*
 * A callback that receives a Boolean whenever a tab's focus state changes.
 */
package com.briritia.common.interfaces

interface ITabScreenVisabilityListener {

    fun onTabFocusChanged(focused:Boolean)
}
