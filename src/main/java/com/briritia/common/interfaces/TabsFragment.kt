/*
 * Exposes a ViewPager as a read-only property of the implementer.
 */
package com.briritia.common.interfaces

import androidx.viewpager.widget.ViewPager

interface TabsFragment {
    val viewPager: ViewPager

}
