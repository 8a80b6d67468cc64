/*
 * Declares one no-argument navigateToHome call, with no return value.
 */
package com.briritia.common.interfaces

interface INavigatableToHome {
    fun navigateToHome()
}
