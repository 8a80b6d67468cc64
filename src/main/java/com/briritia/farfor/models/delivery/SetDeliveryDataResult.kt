/*
 * Result of setting delivery data: whether anything changed.
 */
package com.briritia.farfor.models.delivery

class SetDeliveryDataResult(
    val changed: Boolean
)
