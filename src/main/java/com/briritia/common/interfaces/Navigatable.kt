/*
 * Screen navigation by string key: go to a screen with an optional Bundle, go back to one, replace
 * the current screen, or exit.
 */
package com.briritia.common.interfaces

import android.os.Bundle

/**
 * Интерфейс для навигации между экранами
 */
interface Navigatable {

    fun navigateTo(screen: String, data: Bundle? = null)

    fun backTo(screen: String)

    fun replaceBy(screen: String)

    fun exit()
}
