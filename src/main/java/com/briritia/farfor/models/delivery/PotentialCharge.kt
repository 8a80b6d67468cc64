/*
 * A charge with an optional amount and title, both nullable.
 */
package com.briritia.farfor.models.delivery

class PotentialCharge(
    val value: Int?,
    val title: String?
)
