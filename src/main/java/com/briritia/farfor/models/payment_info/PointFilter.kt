/*
 * One filter entry with a tag, a name, and enabled and show flags.
 */
package com.briritia.farfor.models.payment_info

data class PointFilter(
    val enabled: Boolean,
    val name: String,
    val show: Boolean,
    val tag: String
)
