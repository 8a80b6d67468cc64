/*
 * Supplies an Int image for a right toolbar button and handles that button's click.
 */
package com.briritia.common.interfaces

interface CustomToolbar {
    fun getRightButtonImage():Int
    fun onRightImageToolbarClicked()
}
