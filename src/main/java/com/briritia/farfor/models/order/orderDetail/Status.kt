/*
 * One status-list entry; Gson leaves status null for a JSON value no StatusEnum constant matches.
 */
package com.briritia.farfor.models.order.orderDetail

import com.google.gson.annotations.SerializedName

data class Status (
    @SerializedName("absolute_image") val absoluteImage: String?,
    val content: String?,
    val image: String?,
    val label: String,
    val status: StatusEnum?,
    val time: String,
    val title: String
)
