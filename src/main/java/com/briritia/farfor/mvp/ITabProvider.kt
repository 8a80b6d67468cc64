/*
 * Declares getters for a screen's TabScreens and ApplicationTab values.
 */
package com.briritia.farfor.mvp

import com.briritia.farfor.mvp.botomNavigation.TabScreens
import com.briritia.farfor.utils.metric.ApplicationTab

interface ITabProvider{

    fun getMyTab(): TabScreens

    fun getTab(): ApplicationTab

}
