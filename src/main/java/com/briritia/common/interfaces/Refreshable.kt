/*
 * Declares one no-argument stopRefresh call for implementers to end refreshing.
 */
package com.briritia.common.interfaces

interface Refreshable {

    fun stopRefresh()
}
